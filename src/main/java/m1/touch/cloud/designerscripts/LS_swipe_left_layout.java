/*
 * Lays out a message box over a full-screen backdrop: a fixed-height panel, an icon near the top,
 * a frame built from corner, top-segment, middle and bottom pieces, three buttons, and title,
 * message and image views. The frame pieces are chained off the icon and the corner pieces, and
 * msg_bottom follows msg_middle, so the statement order matters. The icon and imageview1 are
 * placed from ww, while most other views are placed from panel dimensions.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_swipe_left_layout{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vw, int ww, int hh, float sr) throws Exception{
LayoutBuilder.setScaleRate(0.3); //SCALE-RATE
_vw.get("popup_msg_bg").vw.setLeft((int)(0+sr*0));
_vw.get("popup_msg_bg").vw.setTop((int)(0+sr*0));
_vw.get("popup_msg_bg").vw.setWidth((int)(0+ww*1.0d));
_vw.get("popup_msg_bg").vw.setHeight((int)(0+hh*1.0d));


_vw.get("msgbox_panel").vw.setLeft((int)(0+sr*40d));
_vw.get("msgbox_panel").vw.setWidth((int)(0+ww*1d-sr*80d));
_vw.get("msgbox_panel").vw.setHeight((int)(0+sr*450d));
// Top is a quarter of hh less 60*sr; for hh=1280 and sr=2 that is 320-120=200, and the panel is
// inset 40*sr on each side.
_vw.get("msgbox_panel").vw.setTop((int)(0+hh*0.5d/2.0d-sr*60d));


_vw.get("popup_icon").vw.setTop((int)(0+sr*0));
_vw.get("popup_icon").vw.setLeft((int)(0+ww*0.5d-_vw.get("popup_icon").vw.getWidth()*1.0d+sr*(12d)));


_vw.get("msg_top_left").vw.setLeft((int)(0+0));
_vw.get("msg_top_left").vw.setWidth((int)(0+sr*(50d)));
// Right-aligns the corner within the panel's width.
_vw.get("msg_top_right").vw.setLeft((int)(0+_vw.get("msgbox_panel").vw.getWidth()-_vw.get("msg_top_right").vw.getWidth()));


_vw.get("msg_top_left_middle").vw.setLeft((int)(0+_vw.get("msg_top_left").vw.getLeft()*1d+_vw.get("msg_top_left").vw.getWidth()*1.0d-sr*(15d)));
// Runs from 15*sr inside the left corner's right edge to 5*sr past the icon's left edge; with sr=2
// and an icon left of 300, it spans 70 to 310, a width of 240.
_vw.get("msg_top_left_middle").vw.setWidth((int)(0+_vw.get("popup_icon").vw.getLeft()*1.0d+sr*(5d)-(_vw.get("msg_top_left").vw.getLeft()*1d+_vw.get("msg_top_left").vw.getWidth()*1.0d-sr*(15d))));


_vw.get("msg_top_right_middle").vw.setLeft((int)(0+_vw.get("popup_icon").vw.getLeft()*1d+_vw.get("popup_icon").vw.getWidth()*1.0d));
// Starts at the icon's right edge and overlaps the right corner by 15*sr.
_vw.get("msg_top_right_middle").vw.setWidth((int)(0+_vw.get("msg_top_right").vw.getLeft()*1.0d+sr*(15d)-(_vw.get("popup_icon").vw.getLeft()*1d+_vw.get("popup_icon").vw.getWidth()*1.0d)));


_vw.get("msg_middle").vw.setLeft((int)(0+_vw.get("msg_top_left").vw.getLeft()));
_vw.get("msg_middle").vw.setWidth((int)(0+_vw.get("msg_top_right").vw.getLeft()*1d+_vw.get("msg_top_right").vw.getWidth()*1.0d));
// Height leaves room for the icon and the bottom piece, plus the 15*sr by which the bottom piece
// overlaps; msg_middle's top is not set here.
_vw.get("msg_middle").vw.setHeight((int)(0+_vw.get("msgbox_panel").vw.getHeight()*1.0d-_vw.get("popup_icon").vw.getHeight()*1.0d-_vw.get("msg_bottom").vw.getHeight()*1.0d+sr*15d));


_vw.get("msg_bottom").vw.setLeft((int)(0+_vw.get("msg_middle").vw.getLeft()));
_vw.get("msg_bottom").vw.setWidth((int)(0+_vw.get("msg_middle").vw.getWidth()));
_vw.get("msg_bottom").vw.setTop((int)(0+_vw.get("msg_middle").vw.getTop()*1.0d+_vw.get("msg_middle").vw.getHeight()*1.0d-sr*15d));


_vw.get("msgok").vw.setLeft((int)(0+_vw.get("msg_bottom").vw.getWidth()*1.0d/2.0d+sr*5d));
// All three buttons share a top 60*sr above the panel's bottom; msgpass and msgfail are centred on
// msg_bottom's width, while msgok starts 5*sr right of that centre.
_vw.get("msgok").vw.setTop((int)(0+_vw.get("msgbox_panel").vw.getHeight()*1.0d-sr*60d));


_vw.get("msgpass").vw.setLeft((int)(0+_vw.get("msg_bottom").vw.getWidth()*1.0d/2.0d-_vw.get("msgpass").vw.getWidth()*1.0d/2.0d));
_vw.get("msgpass").vw.setTop((int)(0+_vw.get("msgbox_panel").vw.getHeight()*1.0d-sr*60d));


_vw.get("msgfail").vw.setLeft((int)(0+_vw.get("msg_bottom").vw.getWidth()*1.0d/2.0d-_vw.get("msgfail").vw.getWidth()*1.0d/2.0d));
_vw.get("msgfail").vw.setTop((int)(0+_vw.get("msgbox_panel").vw.getHeight()*1.0d-sr*60d));


_vw.get("msgtitle").vw.setLeft((int)(0+sr*0));
_vw.get("msgtitle").vw.setWidth((int)(0+_vw.get("msgbox_panel").vw.getWidth()));


_vw.get("msgmessage").vw.setLeft((int)(0+sr*(20d)));
_vw.get("msgmessage").vw.setWidth((int)(0+_vw.get("msgbox_panel").vw.getWidth()*1.0d-sr*(40d)));


_vw.get("events_top_image").vw.setLeft((int)(0+_vw.get("popup_icon").vw.getLeft()+_vw.get("events_top_image").vw.getWidth()*1.0d/2.0d));
_vw.get("events_top_image").vw.setTop((int)(0+_vw.get("popup_icon").vw.getTop()+sr*25d));


_vw.get("user_register_icon").vw.setLeft((int)(0+_vw.get("msgbox_panel").vw.getWidth()*1.0d/2.0d-_vw.get("user_register_icon").vw.getWidth()*1.0d/2.0d+sr*2d));
_vw.get("user_register_icon").vw.setTop((int)(0+sr*17d));


_vw.get("imageview1").vw.setLeft((int)(0+ww*0.5d-_vw.get("imageview1").vw.getWidth()*1.0d));
_vw.get("imageview1").vw.setTop((int)(0+_vw.get("msgtitle").vw.getTop()*1d+sr*130d));


}
}
