/*
 * Centres the circular progress bar on progress_bg's width.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_synclayout{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vw, int ww, int hh, float sr) throws Exception{
LayoutBuilder.setScaleRate(0.3); //SCALE-RATE
// Left is half of progress_bg's width minus half of the bar's width, so widths of 300 and 100 give
// 100; the bar's top is not changed.
_vw.get("circleprogressbar1").vw.setLeft((int)(0+_vw.get("progress_bg").vw.getWidth()*1.0d/2.0d-_vw.get("circleprogressbar1").vw.getWidth()*1.0d/2.0d));


}
}
