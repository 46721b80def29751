/*
 * Lays out a screen with label1 covering the whole area, two 40*_scale buttons side by side on the
 * bottom edge, and label3 under the header. Some statements read values that earlier ones wrote,
 * so their order matters.
 */
package m1.touch.cloud.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_cloudselectservice {

	public static void LS_general(BA ba, View vw, LayoutValues lv, Map parent, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("label1").vw.setLeft((int)(0d*_scale));
views.get("label1").vw.setWidth((int)(_width*1d));
views.get("label1").vw.setTop((int)(0d*_scale));
views.get("label1").vw.setHeight((int)(_height*1d));
views.get("addservicelabel").vw.setHeight((int)(40d*_scale));
views.get("addservicelabel").vw.setLeft((int)(_width*0.5));
views.get("addservicelabel").vw.setWidth((int)(_width*0.5-15d*_scale));
// The height is set first, so this top puts the bottom edge flush with _height. At _width 400 and
// _scale 1 this view spans 200 to 385, and the next one spans 20 to 190.
views.get("addservicelabel").vw.setTop((int)(_height*1d-views.get("addservicelabel").vw.getHeight()-0d*_scale));
views.get("delete_planetm1_account").vw.setHeight((int)(40d*_scale));
views.get("delete_planetm1_account").vw.setLeft((int)(20d*_scale));
views.get("delete_planetm1_account").vw.setWidth((int)(_width*0.5-30d*_scale));
views.get("delete_planetm1_account").vw.setTop((int)(_height*1d-views.get("delete_planetm1_account").vw.getHeight()-0d*_scale));
views.get("label3").vw.setLeft((int)(20d*_scale));
views.get("label3").vw.setWidth((int)(_width*1d-40d*_scale));
// pageheader_bg is not moved here, so label3 sits 15*_scale below wherever that view already is.
views.get("label3").vw.setTop((int)(views.get("pageheader_bg").vw.getTop()+views.get("pageheader_bg").vw.getHeight()+15d*_scale));
views.get("label3").vw.setHeight((int)(60d*_scale));
// The width uses the button's current width and left, which are read before the next line moves it
// to account_manager's right edge.
views.get("logout_button").vw.setWidth((int)(_width*1d-views.get("logout_button").vw.getWidth()-views.get("logout_button").vw.getLeft()+views.get("account_manager").vw.getWidth()+30d*_scale));
views.get("logout_button").vw.setLeft((int)(views.get("account_manager").vw.getLeft()+views.get("account_manager").vw.getWidth()+0d*_scale));
// getWidth()/2 is integer division, so an odd width of 101 gives 50.
views.get("addservicebutton").vw.setLeft((int)(_width*0.5-views.get("addservicebutton").vw.getWidth()/2));
}
}
