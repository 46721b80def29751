/*
 * Centres the logo across ww and pins a full-width version line to the bottom.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_sidemenulogin{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vw, int ww, int hh, float sr) throws Exception{
LayoutBuilder.setScaleRate(0.3); //SCALE-RATE
// Left is ww/2 minus half the logo's width.
_vw.get("side_cloud_logo").vw.setLeft((int)(0+ww*0.5d-_vw.get("side_cloud_logo").vw.getWidth()*1.0d/2.0d));


_vw.get("app_version").vw.setLeft((int)(0+sr*0));
_vw.get("app_version").vw.setWidth((int)(0+ww*1.0d));
// Subtracting 5*sr leaves the bottom edge 5*sr above hh.
_vw.get("app_version").vw.setTop((int)(0+hh*1.0d-_vw.get("app_version").vw.getHeight()*1.0d-sr*5d));


}
}
