/*
 * Fixes label4 at 55 scaled units wide and gives label1 the rest of the parent width, less a
 * further 70-unit reserve. Neither view's position changes.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_tempslayout{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("label4").vw.setWidth((int)((55d)*scale));
// For example, width 720 at scale 2 gives 720 - 110 - 140 = 470.
_views.get("label1").vw.setWidth((int)(100d / 100 * width-(55d)*scale-(70d)*scale));
}
}
