/*
 * Lays out a message box over a full-screen background. The box is inset 40dip on each side,
 * starts a quarter of the way down, and has an icon on its top edge. The frame around the icon is
 * built from top, middle and bottom pieces that overlap by 15dip at their seams. Their positions
 * are read back from views placed earlier, so the order of these statements matters.
 */
package m1.touch.cloud.designerscripts;

public class LS_loadingcard{

// Percent values are fractions of the parent size; dip values are multiplied by _scale.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _specs, int _width, int _height, float _scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_specs.get("popup_msg_bg").vw.setLeft((int)((0)*_scale));
_specs.get("popup_msg_bg").vw.setTop((int)((0)*_scale));
_specs.get("popup_msg_bg").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("popup_msg_bg").vw.setHeight((int)((100 / 100.0)*_height));
_specs.get("msgbox_panel").vw.setLeft((int)((40d)*_scale));
_specs.get("msgbox_panel").vw.setWidth((int)((100 / 100.0)*_width - (80d)*_scale));
_specs.get("msgbox_panel").vw.setHeight((int)((270d)*_scale));
// This is half of half the height: with _height 800 the top is 200, a quarter of the way down.
_specs.get("msgbox_panel").vw.setTop((int)((50 / 100.0)*_height/(double)2));
_specs.get("popup_icon").vw.setTop((int)((0)*_scale));
// Subtracts the icon's full width and adds 12dip; with _width 480, an icon 100 wide and _scale 1,
// left is 240 - 100 + 12 = 152.
_specs.get("popup_icon").vw.setLeft((int)((50 / 100.0)*_width - _specs.get("popup_icon").vw.getWidth() + (12d)*_scale));
_specs.get("msg_top_left").vw.setLeft((int)((0)*_scale));
_specs.get("msg_top_left").vw.setWidth((int)((50d)*_scale));
// Right-aligns this piece inside msgbox_panel using the panel width set above, so the panel width
// must be set first.
_specs.get("msg_top_right").vw.setLeft((int)(_specs.get("msgbox_panel").vw.getWidth()-_specs.get("msg_top_right").vw.getWidth()));
_specs.get("msg_top_left_middle").vw.setLeft((int)(_specs.get("msg_top_left").vw.getLeft()+_specs.get("msg_top_left").vw.getWidth()-(15d)*_scale));
// Runs from 15dip inside msg_top_left's right edge to 5dip past the icon's left edge, so it slides
// under both neighbours.
_specs.get("msg_top_left_middle").vw.setWidth((int)(_specs.get("popup_icon").vw.getLeft()+(5d)*_scale-(_specs.get("msg_top_left").vw.getLeft()+_specs.get("msg_top_left").vw.getWidth()-(15d)*_scale)));
_specs.get("msg_top_right_middle").vw.setLeft((int)(_specs.get("popup_icon").vw.getLeft()+_specs.get("popup_icon").vw.getWidth()));
// Runs from the icon's right edge to 15dip past msg_top_right's left edge, which mirrors the
// left-hand piece.
_specs.get("msg_top_right_middle").vw.setWidth((int)(_specs.get("msg_top_right").vw.getLeft()+(15d)*_scale-(_specs.get("popup_icon").vw.getLeft()+_specs.get("popup_icon").vw.getWidth())));
_specs.get("msg_middle").vw.setLeft((int)(_specs.get("msg_top_left").vw.getLeft()));
_specs.get("msg_middle").vw.setWidth((int)(_specs.get("msg_top_right").vw.getLeft()+_specs.get("msg_top_right").vw.getWidth()));
// Nothing here sets msg_bottom's height, so its existing height is used; the added 15dip covers
// the overlap with msg_bottom, which is placed next.
_specs.get("msg_middle").vw.setHeight((int)(_specs.get("msgbox_panel").vw.getHeight()-_specs.get("popup_icon").vw.getHeight()-_specs.get("msg_bottom").vw.getHeight()+(15d)*_scale));
_specs.get("msg_bottom").vw.setLeft((int)(_specs.get("msg_middle").vw.getLeft()));
_specs.get("msg_bottom").vw.setWidth((int)(_specs.get("msg_middle").vw.getWidth()));
// Starts 15dip above msg_middle's bottom edge, so it must follow the middle piece's top and
// height.
_specs.get("msg_bottom").vw.setTop((int)(_specs.get("msg_middle").vw.getTop()+_specs.get("msg_middle").vw.getHeight()-(15d)*_scale));
_specs.get("msgok").vw.setLeft((int)(_specs.get("msgbox_panel").vw.getWidth()/(double)2-_specs.get("msgok").vw.getWidth()/(double)2));
_specs.get("msgok").vw.setTop((int)(_specs.get("msgbox_panel").vw.getHeight()-(65d)*_scale));
_specs.get("msgtitle").vw.setLeft((int)(0));
_specs.get("msgtitle").vw.setWidth((int)(_specs.get("msgbox_panel").vw.getWidth()));
_specs.get("msgmessage").vw.setLeft((int)((20d)*_scale));
_specs.get("msgmessage").vw.setWidth((int)(_specs.get("msgbox_panel").vw.getWidth()-(40d)*_scale));
// Offsets this image right of the icon's left edge by half the image's own width, and places it
// 16dip below the icon's top.
_specs.get("events_top_image").vw.setLeft((int)(_specs.get("popup_icon").vw.getLeft()+_specs.get("events_top_image").vw.getWidth()/(double)2));
_specs.get("events_top_image").vw.setTop((int)(_specs.get("popup_icon").vw.getTop()+(16d)*_scale));
}
}
