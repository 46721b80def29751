/*
 * Sizes and positions three views by name: a main panel and a text view spanning the full parent
 * width, and a label placed below the text. A name missing from the map makes the lookup return
 * null and throws a NullPointerException.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_systemnotifications{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("systemnotifications_main_panel").vw.setLeft((int)((0d)*scale));
 _views.get("systemnotifications_main_panel").vw.setWidth((int)((100d / 100 * width)-(0d)*scale));
_views.get("systemnotifications_main_panel").vw.setHeight((int)((2470d)*scale));
_views.get("systemnotifications_text").vw.setLeft((int)((0d)*scale));
 _views.get("systemnotifications_text").vw.setWidth((int)((100d / 100 * width)-(0d)*scale));
_views.get("systemnotifications_text").vw.setTop((int)((30d)*scale));
_views.get("systemnotifications_label").vw.setLeft((int)((65d)*scale));
// The width is the parent width minus 135 scaled units. For example, width 1080 at scale 2 gives
// 1080 - 270 = 810.
_views.get("systemnotifications_label").vw.setWidth((int)((100d / 100 * width)-(130d)*scale-(5d)*scale));
// This reads the text view's top, which is set above, so that line must run first. A top of 30 at
// scale 2 puts the label at 60 + 10 = 70.
_views.get("systemnotifications_label").vw.setTop((int)((double)(Double.valueOf(_views.get("systemnotifications_text").vw.getTop()))+(5d)*scale));
}
}
