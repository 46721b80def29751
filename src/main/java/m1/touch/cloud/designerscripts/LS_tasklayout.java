/*
 * Insets label1 by 25 scaled units from the left and right-aligns button1 with the same 25-unit
 * margin, keeping button1's existing width.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_tasklayout{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("label1").vw.setLeft((int)((25d)*scale));
// The left edge is the width minus the margin minus the button width. For example, 720 - 50 - 200
// = 470 at scale 2.
_views.get("button1").vw.setLeft((int)((100d / 100 * width)-(25d)*scale-(double)(Double.valueOf(_views.get("button1").vw.getWidth()))));
}
}
