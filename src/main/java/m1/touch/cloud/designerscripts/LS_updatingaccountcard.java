/*
 * Builds a message box over a full-parent background. It sizes a central panel first, then places
 * an icon, a top edge of four pieces, a middle and a bottom, the buttons and the text. Most lines
 * read positions or sizes written by earlier lines, so moving a line can make it read a value that
 * has not been set yet. Pieces overlap by 15 scaled units where they join.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_updatingaccountcard{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("popup_msg_bg").vw.setLeft((int)((0d)*scale));
 _views.get("popup_msg_bg").vw.setWidth((int)((100d / 100 * width)-(0d)*scale));
_views.get("popup_msg_bg").vw.setTop((int)((0d)*scale));
 _views.get("popup_msg_bg").vw.setHeight((int)((100d / 100 * height)-(0d)*scale));
_views.get("msgbox_panel").vw.setLeft((int)((40d)*scale));
_views.get("msgbox_panel").vw.setWidth((int)(100d / 100 * width-(80d)*scale));
_views.get("msgbox_panel").vw.setHeight((int)((250d)*scale));
// The top is a quarter of the parent height and is not scaled. For example, width 1080, height
// 1920 and scale 2 give a panel at left 80, top 480, with width 920 and height 500.
_views.get("msgbox_panel").vw.setTop((int)((double)((50d / 100 * height)/(double)2)));
_views.get("popup_icon").vw.setTop((int)((0d)*scale));
// This is centred on half the parent width, not the panel width. It puts the icon's right edge 12
// units past centre. For example, with a 200-wide icon: 540 - 200 + 24 = 364.
_views.get("popup_icon").vw.setLeft((int)((50d / 100 * width-(double)(Double.valueOf(_views.get("popup_icon").vw.getWidth()))+(12d)*scale)));
_views.get("msg_top_left").vw.setLeft((int)((0)));
_views.get("msg_top_left").vw.setWidth((int)((50d)*scale));
// This needs the panel width set above, so that the right corner sits flush with the panel's right
// edge.
_views.get("msg_top_right").vw.setLeft((int)(_views.get("msgbox_panel").vw.getWidth()-_views.get("msg_top_right").vw.getWidth()));
_views.get("msg_top_left_middle").vw.setLeft((int)((double)(Double.valueOf(_views.get("msg_top_left").vw.getLeft()))+_views.get("msg_top_left").vw.getWidth()-(15d)*scale));
// This starts 15 units inside the left corner and ends 5 units past the icon's left edge, which
// gives a width of the icon's left minus 30 units.
_views.get("msg_top_left_middle").vw.setWidth((int)((double)(Double.valueOf(_views.get("popup_icon").vw.getLeft()))+(5d)*scale-(double)(Double.valueOf(_views.get("msg_top_left").vw.getLeft()))-_views.get("msg_top_left").vw.getWidth()+(15d)*scale));
_views.get("msg_top_right_middle").vw.setLeft((int)(_views.get("popup_icon").vw.getLeft()+_views.get("popup_icon").vw.getWidth()));
// This runs from the icon's right edge to 15 units past the right corner's left edge, overlapping
// that corner.
_views.get("msg_top_right_middle").vw.setWidth((int)((double)(Double.valueOf(_views.get("msg_top_right").vw.getLeft()))+(15d)*scale-(double)(Double.valueOf(_views.get("popup_icon").vw.getLeft()))-_views.get("popup_icon").vw.getWidth()));
_views.get("msg_middle").vw.setLeft((int)((_views.get("msg_top_left").vw.getLeft())));
// The width equals the right corner's right edge, which makes the middle as wide as the panel.
_views.get("msg_middle").vw.setWidth((int)(_views.get("msg_top_right").vw.getLeft()+_views.get("msg_top_right").vw.getWidth()));
// The panel height, minus the icon and bottom heights, plus a 15-unit overlap. The middle's top is
// not set here.
_views.get("msg_middle").vw.setHeight((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getHeight()))-(double)(Double.valueOf(_views.get("popup_icon").vw.getHeight()))-(double)(Double.valueOf(_views.get("msg_bottom").vw.getHeight()))+(15d)*scale));
_views.get("msg_bottom").vw.setLeft((int)((_views.get("msg_middle").vw.getLeft())));
_views.get("msg_bottom").vw.setWidth((int)((_views.get("msg_middle").vw.getWidth())));
// The bottom starts 15 units above the middle's bottom edge, so it must come after the middle's
// height is set.
_views.get("msg_bottom").vw.setTop((int)((double)(Double.valueOf(_views.get("msg_middle").vw.getTop()))+_views.get("msg_middle").vw.getHeight()-(15d)*scale));
// OK starts 5 units right of the centre line, while pass and fail below are centred on it. All
// three sit 60 units above the panel's bottom.
_views.get("msgok").vw.setLeft((int)((double)(Double.valueOf(_views.get("msg_bottom").vw.getWidth()))/(double)2+(5d)*scale));
_views.get("msgok").vw.setTop((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getHeight()))-(60d)*scale));
_views.get("msgpass").vw.setLeft((int)((double)(Double.valueOf(_views.get("msg_bottom").vw.getWidth()))/(double)2-(double)(Double.valueOf(_views.get("msgpass").vw.getWidth()))/(double)2));
_views.get("msgpass").vw.setTop((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getHeight()))-(60d)*scale));
_views.get("msgfail").vw.setLeft((int)((double)(Double.valueOf(_views.get("msg_bottom").vw.getWidth()))/(double)2-(double)(Double.valueOf(_views.get("msgfail").vw.getWidth()))/(double)2));
_views.get("msgfail").vw.setTop((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getHeight()))-(60d)*scale));
_views.get("msgtitle").vw.setLeft((int)((0)));
_views.get("msgtitle").vw.setWidth((int)((_views.get("msgbox_panel").vw.getWidth())));
_views.get("msgmessage").vw.setLeft((int)((20d)*scale));
_views.get("msgmessage").vw.setWidth((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getWidth()))-(40d)*scale));
// This shifts right of the icon's left edge by half this image's own width.
_views.get("events_top_image").vw.setLeft((int)(_views.get("popup_icon").vw.getLeft()+(double)(Double.valueOf(_views.get("events_top_image").vw.getWidth()))/(double)2));
_views.get("events_top_image").vw.setTop((int)((double)(Double.valueOf(_views.get("popup_icon").vw.getTop()))+(25d)*scale));
// This centres the icon in the panel, then nudges it 2 units right.
_views.get("user_register_icon").vw.setLeft((int)((double)(Double.valueOf(_views.get("msgbox_panel").vw.getWidth()))/(double)2-(double)(Double.valueOf(_views.get("user_register_icon").vw.getWidth()))/(double)2+(2d)*scale));
_views.get("user_register_icon").vw.setTop((int)((17d)*scale));
}
}
