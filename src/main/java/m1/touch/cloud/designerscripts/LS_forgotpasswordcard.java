/*
 * Lays out a forgot-password popup card from the parent's width, height and scale, writing left,
 * top, width and height onto each view looked up by name. A full-size backdrop comes first, then a
 * message panel, its framed border pieces, text rows, an email box and three bottom buttons. Many
 * lines read values that earlier lines just set, so the statements must keep this order. A name
 * missing from views throws a NullPointerException.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_forgotpasswordcard {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Each result is cast to int, which drops the fraction, and (100d*width)/100 is just the full
// parent width.
views.get("popup_msg_bg").vw.setLeft((int)(0d*scale));
views.get("popup_msg_bg").vw.setTop((int)(0d*scale));
views.get("popup_msg_bg").vw.setWidth((int)((100d*width)/100));
views.get("popup_msg_bg").vw.setHeight((int)((100d*height)/100));
views.get("msgbox_panel").vw.setLeft((int)(40d*scale));
// The panel is inset 40*scale on each side: with width 1000 and scale 2 it gets left 80 and width
// 840, and its top is a quarter of the parent height.
views.get("msgbox_panel").vw.setWidth((int)(((100d*width)/100)-80d*scale));
views.get("msgbox_panel").vw.setHeight((int)(290d*scale));
views.get("msgbox_panel").vw.setTop((int)(((100d*height)/100)/2d/2));
views.get("popup_icon").vw.setTop((int)(0d*scale));
// Centred against the full parent width, not the panel: width 1000, icon width 100 and scale 2
// give 500 - 100 + 24 = 424, using the icon's existing width.
views.get("popup_icon").vw.setLeft((int)(((100d*width)/100)/2d-views.get("popup_icon").vw.getWidth()+12d*scale));
views.get("msg_top_left").vw.setLeft((int)(0d*scale));
views.get("msg_top_left").vw.setWidth((int)(50d*scale));
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
views.get("msg_top_left_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*scale));
// The strip runs from 15*scale inside the top-left corner to 5*scale past the icon's left edge, so
// the pieces overlap: with scale 2 and icon left 424 it starts at 70 and is 364 wide.
views.get("msg_top_left_middle").vw.setWidth((int)(views.get("popup_icon").vw.getLeft()+5d*scale-(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*scale)));
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
views.get("msg_top_right_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+15d*scale-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
// Uses msg_bottom's height as it stands, since msg_bottom is only moved and widened below and
// never given a new height.
views.get("msg_middle").vw.setHeight((int)(views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight()+15d*scale));
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
views.get("msg_bottom").vw.setWidth((int)(views.get("msg_middle").vw.getWidth()));
views.get("msg_bottom").vw.setTop((int)(views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight()-15d*scale));
views.get("msgok").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d+5d*scale));
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
views.get("msgsendforgot").vw.setWidth((int)(views.get("msg_bottom").vw.getWidth()/2d-20d*scale));
// Sits left of centre with a 4*scale gap, and because its width is half minus 20*scale its left
// works out to about 16*scale; msgforgotcancel mirrors it right of centre.
views.get("msgsendforgot").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d-views.get("msgsendforgot").vw.getWidth()-4d*scale));
views.get("msgsendforgot").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
views.get("msgforgotcancel").vw.setWidth((int)(views.get("msgsendforgot").vw.getWidth()));
views.get("msgforgotcancel").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d+4d*scale));
views.get("msgforgotcancel").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
views.get("msgtitle").vw.setLeft((int)(0d*scale));
views.get("msgtitle").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()));
views.get("msgmessage").vw.setLeft((int)(20d*scale));
views.get("msgmessage").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-40d*scale));
views.get("forgot_email_bg").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-50d*scale));
views.get("forgot_email_bg").vw.setLeft((int)(25d*scale));
views.get("forgot_textbox").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-60d*scale));
views.get("forgot_textbox").vw.setLeft((int)(30d*scale));
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("events_top_image").vw.getWidth()/2d));
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*scale));
views.get("user_register_icon").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()/2d-views.get("user_register_icon").vw.getWidth()/2d+2d*scale));
views.get("user_register_icon").vw.setTop((int)(17d*scale));
}
}
