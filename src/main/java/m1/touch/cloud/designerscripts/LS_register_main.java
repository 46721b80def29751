/*
 * Fills the space below the page header with the main scroll view, across the full width and down
 * to the bottom of the given height. The header is not moved here; its current top and height are
 * read as they stand.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_register_main {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
    java.util.Map ksLayouts, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("mainscrollview").vw.setLeft((int)(0d*scale));
views.get("mainscrollview").vw.setWidth((int)((width)*1d));
views.get("mainscrollview").vw.setTop((int)(views.get("pageheader_bg").vw.getTop() + views.get("pageheader_bg").vw.getHeight()));
// The height is the total height minus the header's bottom edge, so the view ends exactly at the
// bottom.
views.get("mainscrollview").vw.setHeight((int)(((height)*1d - views.get("pageheader_bg").vw.getTop()) - views.get("pageheader_bg").vw.getHeight()));
}
}
