/*
 * Centres the loginagain view horizontally by subtracting half its current width from half the
 * screen width, truncating the result to an int.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_rp_mode {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
    java.util.Map ksLayouts, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("loginagain").vw.setLeft((int)(((width)*0.5d - views.get("loginagain").vw.getWidth()/2d)));

}
}
