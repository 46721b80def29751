/*
 * Sizes the cancel and set buttons as equal halves of the parent width, each 75 scaled units
 * narrower, and places them side by side with a 20-unit gap.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_timerselection{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("timer_cancel").vw.setWidth((int)((100d / 100 * width*(0.5))-(75d)*scale));
_views.get("timer_set").vw.setWidth((int)((100d / 100 * width*(0.5))-(75d)*scale));
_views.get("timer_cancel").vw.setLeft((int)((65d)*scale));
// This uses cancel's left and width set above. For example, width 1000 at scale 1 gives widths of
// 425 and lefts of 65 and 510, leaving 65 on each side.
_views.get("timer_set").vw.setLeft((int)((double)(Double.valueOf(_views.get("timer_cancel").vw.getLeft()))+_views.get("timer_cancel").vw.getWidth()+(20d)*scale));
}
}
