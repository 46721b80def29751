/*
 * Places three side-menu views: a logo centred across ww, a full-width version line at the bottom,
 * and a delete-account row stacked above it.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_sidemenu{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vw, int ww, int hh, float sr) throws Exception{
LayoutBuilder.setScaleRate(0.3); //SCALE-RATE
_vw.get("side_cloud_logo").vw.setLeft((int)(0+ww*0.5d-_vw.get("side_cloud_logo").vw.getWidth()*1.0d/2.0d));


_vw.get("side_menu_version").vw.setLeft((int)(0+sr*0));
_vw.get("side_menu_version").vw.setWidth((int)(0+ww*1.0d));
// Top is hh minus the view's height plus 5*sr, so its bottom edge lies 5*sr past hh.
_vw.get("side_menu_version").vw.setTop((int)(0+hh*1.0d-_vw.get("side_menu_version").vw.getHeight()*1.0d+sr*(5d)));


// Bottom sits 5*sr above hh minus the version line's height; the row is inset 30*sr on each side.
_vw.get("delete_account").vw.setTop((int)(0+hh*1.0d-_vw.get("delete_account").vw.getHeight()*1.0d-_vw.get("side_menu_version").vw.getHeight()*1.0d-sr*5d));
_vw.get("delete_account").vw.setWidth((int)(0+ww*1.0d-sr*(60d)));
_vw.get("delete_account").vw.setLeft((int)(0+sr*(30d)));
}
}
