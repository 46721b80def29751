/*
 * Lays out a full-screen message popup by giving each named view a pixel position and size worked
 * out from the screen width, screen height and a scale factor. One static method does all the
 * work. Each step looks a view up by name in the views map and sets one edge or size, often
 * reading a value an earlier step just wrote, so the order of the steps is part of the result. The
 * dialog panel is sized first. The top strip pieces are then fitted around the popup icon, and the
 * body, bottom strip, buttons and text follow from those.
 */
package m1.touch.cloud.designerscripts;

/**
 * Has no state; the static layout method is its only member, so nothing is instantiated and the
 * results live only in the views it moves.
 */
public class LS_savingclouddata{

/**
 * Takes the full available width and height in pixels and a scale multiplier; each fixed offset is
 * a design unit times scale, and each result is truncated to int by the cast. ba, rootPanel, LV
 * and ids are not read here. Example with width 720, height 1280 and scale 2: the panel gets left
 * 80, width 720-160=560, height 440 and top (1280*0.5)/2=320. If the width is under 80*scale, the
 * panel width goes negative. If a name is absent and get returns null, the .vw access throws
 * NullPointerException.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, 
	anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Sets the LayoutBuilder scale rate to 0.3, a static setting, before any view is moved. In the
// steps below, msg_top_right's right edge lands at the panel width, so msg_middle, which starts at
// 0, is as wide as the panel. popup_icon is placed from half the screen width, not the panel
// width. With scale 2, msg_top_left is 100 wide, so msg_top_left_middle starts at 100-30=70 and
// runs 5*scale past the icon's left edge. msg_middle's height reads msg_bottom's height, which
// this method never sets. msgok starts 5*scale right of the centre of msg_bottom, while msglater
// is centred on it.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(1.0d*0.300);
//BA.debugLineNum = 2;BA.debugLine="popup_msg_bg.Left = 0*scale";
views.get("popup_msg_bg").vw.setLeft((int)(0d*scale));
//BA.debugLineNum = 3;BA.debugLine="popup_msg_bg.top = 0*scale";
views.get("popup_msg_bg").vw.setTop((int)(0d*scale));
//BA.debugLineNum = 4;BA.debugLine="popup_msg_bg.width=100%x";
views.get("popup_msg_bg").vw.setWidth((int)((100d / 100.0d) * width));
//BA.debugLineNum = 5;BA.debugLine="popup_msg_bg.height=100%y";
views.get("popup_msg_bg").vw.setHeight((int)((100d / 100.0d) * height));
//BA.debugLineNum = 6;BA.debugLine="msgbox_panel.Left=40*scale";
views.get("msgbox_panel").vw.setLeft((int)(40d*scale));
//BA.debugLineNum = 7;BA.debugLine="msgbox_panel.Width=100%x-80*scale";
views.get("msgbox_panel").vw.setWidth((int)(100d*width / 100.0d-80d*scale));
//BA.debugLineNum = 8;BA.debugLine="msgbox_panel.Height=220*scale";
views.get("msgbox_panel").vw.setHeight((int)(220d*scale));
//BA.debugLineNum = 9;BA.debugLine="msgbox_panel.Top=(100%y*0.5)/2";
views.get("msgbox_panel").vw.setTop((int)((100d*height / 100.0d*0.5)/2d));
//BA.debugLineNum = 11;BA.debugLine="popup_icon.Top=0*scale";
views.get("popup_icon").vw.setTop((int)(0d*scale));
//BA.debugLineNum = 12;BA.debugLine="popup_icon.Left=(100%x*0.5)-popup_icon.width+12*scale";
views.get("popup_icon").vw.setLeft((int)((100d*width / 100.0d*0.5)-views.get("popup_icon").vw.getWidth()+12d*scale));
//BA.debugLineNum = 15;BA.debugLine="msg_top_left.left=0*scale";
views.get("msg_top_left").vw.setLeft((int)(0d*scale));
//BA.debugLineNum = 16;BA.debugLine="msg_top_left.width=50*scale";
views.get("msg_top_left").vw.setWidth((int)(50d*scale));
//BA.debugLineNum = 17;BA.debugLine="msg_top_right.left=msgbox_panel.width-msg_top_right.width";
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
//BA.debugLineNum = 19;BA.debugLine="msg_top_left_middle.left=msg_top_left.left+msg_top_left.width-15*scale";
views.get("msg_top_left_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*scale));
//BA.debugLineNum = 20;BA.debugLine="msg_top_left_middle.width=popup_icon.left+5*scale-(msg_top_left.left+msg_top_left.width-15*scale)";
views.get("msg_top_left_middle").vw.setWidth((int)(views.get("popup_icon").vw.getLeft()+5d*scale-(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*scale)));
//BA.debugLineNum = 22;BA.debugLine="msg_top_right_middle.left=popup_icon.left+popup_icon.width";
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
//BA.debugLineNum = 23;BA.debugLine="msg_top_right_middle.width=msg_top_right.left+15*scale-(popup_icon.left+popup_icon.width)";
views.get("msg_top_right_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+15d*scale-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
//BA.debugLineNum = 25;BA.debugLine="msg_middle.left=msg_top_left.left";
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
//BA.debugLineNum = 26;BA.debugLine="msg_middle.width=msg_top_right.left+msg_top_right.width";
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
//BA.debugLineNum = 27;BA.debugLine="msg_middle.height=(msgbox_panel.height-popup_icon.height-msg_bottom.Height)+15*scale";
views.get("msg_middle").vw.setHeight((int)((views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight())+15d*scale));
//BA.debugLineNum = 29;BA.debugLine="msg_bottom.left=msg_middle.left";
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
//BA.debugLineNum = 30;BA.debugLine="msg_bottom.Width=msg_middle.width";
views.get("msg_bottom").vw.setWidth((int)(views.get("msg_middle").vw.getWidth()));
//BA.debugLineNum = 31;BA.debugLine="msg_bottom.top=(msg_middle.top+msg_middle.height)-15*scale";
views.get("msg_bottom").vw.setTop((int)((views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight())-15d*scale));
//BA.debugLineNum = 32;BA.debugLine="msgok.left=(msg_bottom.width/2)+5*scale";
views.get("msgok").vw.setLeft((int)((views.get("msg_bottom").vw.getWidth()/2d)+5d*scale));
//BA.debugLineNum = 33;BA.debugLine="msgok.top=msgbox_panel.height-60*scale";
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
//BA.debugLineNum = 34;BA.debugLine="msglater.left=(msg_bottom.width/2)-(msglater.width/2)";
views.get("msglater").vw.setLeft((int)((views.get("msg_bottom").vw.getWidth()/2d)-(views.get("msglater").vw.getWidth()/2d)));
//BA.debugLineNum = 35;BA.debugLine="msglater.top=msgbox_panel.height-60*scale";
views.get("msglater").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
//BA.debugLineNum = 37;BA.debugLine="msgtitle.left=0";
views.get("msgtitle").vw.setLeft((int)(0d));
//BA.debugLineNum = 38;BA.debugLine="msgtitle.width=msgbox_panel.width";
views.get("msgtitle").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()));
//BA.debugLineNum = 40;BA.debugLine="msgmessage.left=20*scale";
views.get("msgmessage").vw.setLeft((int)(20d*scale));
//BA.debugLineNum = 41;BA.debugLine="msgmessage.width=msgbox_panel.width-40*scale";
views.get("msgmessage").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-40d*scale));
//BA.debugLineNum = 43;BA.debugLine="events_top_image.left=popup_icon.left+(events_top_image.width/2)";
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+(views.get("events_top_image").vw.getWidth()/2d)));
//BA.debugLineNum = 44;BA.debugLine="events_top_image.top=popup_icon.top+25*scale";
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*scale));
}
}
