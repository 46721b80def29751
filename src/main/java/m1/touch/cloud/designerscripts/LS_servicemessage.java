/*
 * Lays out a message popup whose views all carry the _servicemsg suffix, setting pixel positions
 * and sizes from the screen width, screen height and a scale factor. One static method looks each
 * view up by name in the views map and writes one edge or size per step. Many steps read what
 * earlier ones wrote, so reordering them changes the result. The panel is sized and placed first,
 * and the top strip pieces are fitted around popup_icon_servicemsg. The body, bottom strip, title,
 * message text and top image follow, and msglater_servicemsg is the only view placed on the bottom
 * row.
 */
package m1.touch.cloud.designerscripts;

/**
 * Has no fields or constructors of its own; the static method is its only member, and its results
 * live only in the views it moves.
 */
public class LS_servicemessage{

/**
 * Example with width 720, height 1280 and scale 2: the panel gets left 80, width 720-160=560,
 * height 860 and top (1280*0.5)/2-100=220. On a short screen the top drops below zero once
 * height/4 is under 50*scale; for example, height 160 at scale 2 gives 40-100=-60. Each value is
 * cast to int, which truncates toward zero. If a name is not in views and get returns null, the
 * .vw access throws NullPointerException. That exception leaves through throws Exception, and the
 * views placed before it stay changed.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, 
	anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// Sets LayoutBuilder's static scale rate to 0.3 before any view moves. msg_top_right_servicemsg is
// put flush against the panel width, so msg_middle_servicemsg, spanning from 0 to that right edge,
// is as wide as the panel, and msg_bottom_servicemsg copies that width. msg_middle_servicemsg's
// height reads msg_bottom_servicemsg's height, which this method never sets. msg_bottom_servicemsg
// then starts 15*scale above the body's bottom. msglater_servicemsg is centred on the panel width,
// not on msg_bottom_servicemsg's width. With panel width 560 and a 200-wide view, its left is
// 280-100=180 and its top is 860-120=740.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(1.0d*0.300);
//BA.debugLineNum = 2;BA.debugLine="popup_msg_bg_servicemsg.Left = 0*scale";
views.get("popup_msg_bg_servicemsg").vw.setLeft((int)(0d*scale));
//BA.debugLineNum = 3;BA.debugLine="popup_msg_bg_servicemsg.top = 0*scale";
views.get("popup_msg_bg_servicemsg").vw.setTop((int)(0d*scale));
//BA.debugLineNum = 4;BA.debugLine="popup_msg_bg_servicemsg.width=100%x";
views.get("popup_msg_bg_servicemsg").vw.setWidth((int)((100d / 100.0d) * width));
//BA.debugLineNum = 5;BA.debugLine="popup_msg_bg_servicemsg.height=100%y";
views.get("popup_msg_bg_servicemsg").vw.setHeight((int)((100d / 100.0d) * height));
//BA.debugLineNum = 6;BA.debugLine="msgbox_panel_servicemsg.Left=40*scale";
views.get("msgbox_panel_servicemsg").vw.setLeft((int)(40d*scale));
//BA.debugLineNum = 7;BA.debugLine="msgbox_panel_servicemsg.Width=100%x-80*scale";
views.get("msgbox_panel_servicemsg").vw.setWidth((int)(100d*width / 100.0d-80d*scale));
//BA.debugLineNum = 8;BA.debugLine="msgbox_panel_servicemsg.Height=430*scale";
views.get("msgbox_panel_servicemsg").vw.setHeight((int)(430d*scale));
//BA.debugLineNum = 9;BA.debugLine="msgbox_panel_servicemsg.Top=((100%y*0.5)/2)-50*scale";
views.get("msgbox_panel_servicemsg").vw.setTop((int)(((100d*height / 100.0d*0.5)/2d)-50d*scale));
//BA.debugLineNum = 11;BA.debugLine="popup_icon_servicemsg.Top=0*scale";
views.get("popup_icon_servicemsg").vw.setTop((int)(0d*scale));
//BA.debugLineNum = 12;BA.debugLine="popup_icon_servicemsg.Left=(100%x*0.5)-popup_icon_servicemsg.width+12*scale";
views.get("popup_icon_servicemsg").vw.setLeft((int)((100d*width / 100.0d*0.5)-views.get("popup_icon_servicemsg").vw.getWidth()+12d*scale));
//BA.debugLineNum = 15;BA.debugLine="msg_top_left_servicemsg.left=0*scale";
views.get("msg_top_left_servicemsg").vw.setLeft((int)(0d*scale));
//BA.debugLineNum = 16;BA.debugLine="msg_top_left_servicemsg.width=50*scale";
views.get("msg_top_left_servicemsg").vw.setWidth((int)(50d*scale));
//BA.debugLineNum = 17;BA.debugLine="msg_top_right_servicemsg.left=msgbox_panel_servicemsg.width-msg_top_right_servicemsg.width";
views.get("msg_top_right_servicemsg").vw.setLeft((int)(views.get("msgbox_panel_servicemsg").vw.getWidth()-views.get("msg_top_right_servicemsg").vw.getWidth()));
//BA.debugLineNum = 19;BA.debugLine="msg_top_left_middle_servicemsg.left=msg_top_left_servicemsg.left+msg_top_left_servicemsg.width-15*scale";
views.get("msg_top_left_middle_servicemsg").vw.setLeft((int)(views.get("msg_top_left_servicemsg").vw.getLeft()+views.get("msg_top_left_servicemsg").vw.getWidth()-15d*scale));
//BA.debugLineNum = 20;BA.debugLine="msg_top_left_middle_servicemsg.width=popup_icon_servicemsg.left+5*scale-(msg_top_left_servicemsg.left+msg_top_left_servicemsg.width-15*scale)";
views.get("msg_top_left_middle_servicemsg").vw.setWidth((int)(views.get("popup_icon_servicemsg").vw.getLeft()+5d*scale-(views.get("msg_top_left_servicemsg").vw.getLeft()+views.get("msg_top_left_servicemsg").vw.getWidth()-15d*scale)));
//BA.debugLineNum = 22;BA.debugLine="msg_top_right_middle_servicemsg.left=popup_icon_servicemsg.left+popup_icon_servicemsg.width";
views.get("msg_top_right_middle_servicemsg").vw.setLeft((int)(views.get("popup_icon_servicemsg").vw.getLeft()+views.get("popup_icon_servicemsg").vw.getWidth()));
//BA.debugLineNum = 23;BA.debugLine="msg_top_right_middle_servicemsg.width=msg_top_right_servicemsg.left+15*scale-(popup_icon_servicemsg.left+popup_icon_servicemsg.width)";
views.get("msg_top_right_middle_servicemsg").vw.setWidth((int)(views.get("msg_top_right_servicemsg").vw.getLeft()+15d*scale-(views.get("popup_icon_servicemsg").vw.getLeft()+views.get("popup_icon_servicemsg").vw.getWidth())));
//BA.debugLineNum = 25;BA.debugLine="msg_middle_servicemsg.left=msg_top_left_servicemsg.left";
views.get("msg_middle_servicemsg").vw.setLeft((int)(views.get("msg_top_left_servicemsg").vw.getLeft()));
//BA.debugLineNum = 26;BA.debugLine="msg_middle_servicemsg.width=msg_top_right_servicemsg.left+msg_top_right_servicemsg.width";
views.get("msg_middle_servicemsg").vw.setWidth((int)(views.get("msg_top_right_servicemsg").vw.getLeft()+views.get("msg_top_right_servicemsg").vw.getWidth()));
//BA.debugLineNum = 27;BA.debugLine="msg_middle_servicemsg.height=(msgbox_panel_servicemsg.height-popup_icon_servicemsg.height-msg_bottom_servicemsg.Height)+15*scale";
views.get("msg_middle_servicemsg").vw.setHeight((int)((views.get("msgbox_panel_servicemsg").vw.getHeight()-views.get("popup_icon_servicemsg").vw.getHeight()-views.get("msg_bottom_servicemsg").vw.getHeight())+15d*scale));
//BA.debugLineNum = 29;BA.debugLine="msg_bottom_servicemsg.left=msg_middle_servicemsg.left";
views.get("msg_bottom_servicemsg").vw.setLeft((int)(views.get("msg_middle_servicemsg").vw.getLeft()));
//BA.debugLineNum = 30;BA.debugLine="msg_bottom_servicemsg.Width=msg_middle_servicemsg.width";
views.get("msg_bottom_servicemsg").vw.setWidth((int)(views.get("msg_middle_servicemsg").vw.getWidth()));
//BA.debugLineNum = 31;BA.debugLine="msg_bottom_servicemsg.top=(msg_middle_servicemsg.top+msg_middle_servicemsg.height)-15*scale";
views.get("msg_bottom_servicemsg").vw.setTop((int)((views.get("msg_middle_servicemsg").vw.getTop()+views.get("msg_middle_servicemsg").vw.getHeight())-15d*scale));
//BA.debugLineNum = 35;BA.debugLine="msgtitle_servicemsg.left=0";
views.get("msgtitle_servicemsg").vw.setLeft((int)(0d));
//BA.debugLineNum = 36;BA.debugLine="msgtitle_servicemsg.width=msgbox_panel_servicemsg.width";
views.get("msgtitle_servicemsg").vw.setWidth((int)(views.get("msgbox_panel_servicemsg").vw.getWidth()));
//BA.debugLineNum = 38;BA.debugLine="msgmessage_servicemsg.left=20*scale";
views.get("msgmessage_servicemsg").vw.setLeft((int)(20d*scale));
//BA.debugLineNum = 39;BA.debugLine="msgmessage_servicemsg.width=msgbox_panel_servicemsg.width-40*scale";
views.get("msgmessage_servicemsg").vw.setWidth((int)(views.get("msgbox_panel_servicemsg").vw.getWidth()-40d*scale));
//BA.debugLineNum = 41;BA.debugLine="events_top_image_servicemsg.left=popup_icon_servicemsg.left+(events_top_image_servicemsg.width/2)";
views.get("events_top_image_servicemsg").vw.setLeft((int)(views.get("popup_icon_servicemsg").vw.getLeft()+(views.get("events_top_image_servicemsg").vw.getWidth()/2d)));
//BA.debugLineNum = 42;BA.debugLine="events_top_image_servicemsg.top=popup_icon_servicemsg.top+25*scale";
views.get("events_top_image_servicemsg").vw.setTop((int)(views.get("popup_icon_servicemsg").vw.getTop()+25d*scale));
//BA.debugLineNum = 44;BA.debugLine="msglater_servicemsg.left=(msgbox_panel_servicemsg.width/2)-(msglater_servicemsg.width/2)";
views.get("msglater_servicemsg").vw.setLeft((int)((views.get("msgbox_panel_servicemsg").vw.getWidth()/2d)-(views.get("msglater_servicemsg").vw.getWidth()/2d)));
//BA.debugLineNum = 45;BA.debugLine="msglater_servicemsg.top=msgbox_panel_servicemsg.height-60*scale";
views.get("msglater_servicemsg").vw.setTop((int)(views.get("msgbox_panel_servicemsg").vw.getHeight()-60d*scale));
}
}
