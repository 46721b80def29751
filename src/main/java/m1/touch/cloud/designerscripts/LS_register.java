/*
 * Stretches the registration panel across the full width at the top. It then places panel9 and
 * panel5 as a pair around the horizontal centre.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_register {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
    java.util.Map ksLayouts, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("reg_panel").vw.setLeft((int)(0d*scale));
views.get("reg_panel").vw.setWidth((int)((width)*1d));
views.get("reg_panel").vw.setTop((int)(0d*scale));
views.get("panel9").vw.setLeft((int)(((width)*0.5d - views.get("panel9").vw.getWidth()) - 10d*scale));
// panel9's right edge sits 10*scale left of centre, so starting panel5 20*scale after it puts
// panel5's left edge 10*scale right of centre.
views.get("panel5").vw.setLeft((int)((views.get("panel9").vw.getLeft() + views.get("panel9").vw.getWidth()) + 20d*scale));
}
}
