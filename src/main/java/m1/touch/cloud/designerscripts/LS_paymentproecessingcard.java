/*
 * Positions a centred message dialog over a full-screen backdrop. The panel is inset 40*_scale on
 * each side and is 205*_scale tall. Its top edge is built from corner pieces and two fillers that
 * meet an icon, followed by middle and bottom strips, two buttons, a title, a message and an image
 * near the icon. LS_general is the only entry point and sets everything from _width, _height and
 * _scale. Later lines read sizes written by earlier ones, so the statement order must be kept.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_paymentproecessingcard {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, 
	Map _props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bg").vw.setLeft((int)(0*_scale));
views.get("popup_msg_bg").vw.setTop((int)(0*_scale));
views.get("popup_msg_bg").vw.setWidth((int)((_width)*1));
views.get("popup_msg_bg").vw.setHeight((int)((_height)*1));
views.get("msgbox_panel").vw.setLeft((int)(40d*_scale));
views.get("msgbox_panel").vw.setWidth((int)(_width-80d*_scale));
views.get("msgbox_panel").vw.setHeight((int)(205d*_scale));
// The top is computed only after the height is set, so the panel is centred vertically. With
// _height 800 and _scale 1.5, the height is 307 and the top is 246.
views.get("msgbox_panel").vw.setTop((int)((_height*0.5*1)-(views.get("msgbox_panel").vw.getHeight()/(double)2)));
views.get("popup_icon").vw.setTop((int)(0));
// The icon's own width comes from outside this method. A width of 100 with _width 480 and _scale
// 1.5 gives 158.
views.get("popup_icon").vw.setLeft((int)(_width*0.5-views.get("popup_icon").vw.getWidth()+12d*_scale));
views.get("msg_top_left").vw.setLeft((int)(0));
views.get("msg_top_left").vw.setWidth((int)(50d*_scale));
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
views.get("msg_top_left_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale));
views.get("msg_top_left_middle").vw.setWidth((int)((views.get("popup_icon").vw.getLeft()+5d*_scale)-(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale)));
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
// The right filler starts at the icon's right edge and ends 15*_scale past the right corner's left
// edge, so it tucks under that corner.
views.get("msg_top_right_middle").vw.setWidth((int)((views.get("msg_top_right").vw.getLeft()+15d*_scale)-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
// The middle height subtracts the icon and bottom-strip heights, then adds back 15*_scale of
// overlap.
views.get("msg_middle").vw.setHeight((int)(views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight()+15d*_scale));
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
views.get("msg_bottom").vw.setWidth((int)(views.get("msg_middle").vw.getWidth()));
// The bottom strip starts 15*_scale above the middle strip's end, which matches that overlap.
views.get("msg_bottom").vw.setTop((int)(views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight()-15d*_scale));
views.get("msgok").vw.setLeft((int)(5d*_scale+views.get("msg_bottom").vw.getWidth()/(double)2.0));
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msglater").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/(double)2.0-views.get("msglater").vw.getWidth()/(double)2.0));
views.get("msglater").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msgtitle").vw.setLeft((int)(0));
views.get("msgtitle").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()));
views.get("msgmessage").vw.setLeft((int)(20d*_scale));
views.get("msgmessage").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-40d*_scale));
// The image is shifted right by half its own width from the icon's left edge.
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+(views.get("events_top_image").vw.getWidth()/(double)2)));
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*_scale));
}
}
