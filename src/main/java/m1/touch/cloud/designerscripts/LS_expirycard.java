/*
 * Lays out a centred message box over a full-screen backdrop, building its frame from top corner
 * pieces, an icon, a middle body and a bottom strip. Steps run in order and many read values set
 * just before them. The panel must be sized before its pieces, and the corners before the pieces
 * between them. Views whose top or height is not set here keep their current values, such as the
 * bottom strip's height read for the body.
 */
package m1.touch.cloud.designerscripts;

public class LS_expirycard{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bg").vw.setLeft((int)(0d*scale));
views.get("popup_msg_bg").vw.setTop((int)(0d*scale));
views.get("popup_msg_bg").vw.setWidth((int)(width*1));
views.get("popup_msg_bg").vw.setHeight((int)(height*1));
views.get("msgbox_panel").vw.setLeft((int)(40d*scale));
views.get("msgbox_panel").vw.setWidth((int)((width*1)-80d*scale));
views.get("msgbox_panel").vw.setHeight((int)(350d*scale));
// Top is a quarter of the height less 20*scale: height 1000 and scale 2 give 250 - 40 = 210.
views.get("msgbox_panel").vw.setTop((int)(((height*0.5)/(double)2)-20d*scale));
views.get("popup_icon").vw.setTop((int)(0d*scale));
// With width 720, a 100-wide icon and scale 2, left is 360 - 100 + 24 = 284.
views.get("popup_icon").vw.setLeft((int)(((width)*0.5-(views.get("popup_icon").vw.getWidth())+12d*scale)));
views.get("msg_top_left").vw.setLeft((int)(0d*scale));
views.get("msg_top_left").vw.setWidth((int)(50d*scale));
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
// Both middle pieces overlap their corner by 15*scale. The left one runs from 35*scale to 5*scale
// past the icon's left edge, and the right one from the icon's right edge to 15*scale past the
// right corner.
views.get("msg_top_left_middle").vw.setLeft((int)((views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth())-15d*scale));
views.get("msg_top_left_middle").vw.setWidth((int)((views.get("popup_icon").vw.getLeft()+5d*scale)-((views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth())-15d*scale)));
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
views.get("msg_top_right_middle").vw.setWidth((int)((views.get("msg_top_right").vw.getLeft()+15d*scale)-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
// Because the right corner's left is the panel width minus its own width, this width equals the
// panel width.
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
// The body fills what the icon and bottom strip leave, plus 15*scale. The bottom strip is then
// pulled up by the same 15*scale so the two overlap.
views.get("msg_middle").vw.setHeight((int)((views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight())+15d*scale));
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
views.get("msg_bottom").vw.setWidth(views.get("msg_middle").vw.getWidth());
views.get("msg_bottom").vw.setTop((int)((views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight())-15d*scale));
// The two buttons sit either side of the bottom strip's centre with a 4*scale gap each. A 560-wide
// strip at scale 2 gives widths of 240, msgok at 288 and msglater at 280 - 240 - 8 = 32.
views.get("msgok").vw.setWidth((int)((views.get("msg_bottom").vw.getWidth()/(double)2)-20d*scale));
views.get("msgok").vw.setLeft((int)((views.get("msg_bottom").vw.getWidth()/(double)2)+4d*scale));
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
views.get("msglater").vw.setWidth(views.get("msgok").vw.getWidth());
views.get("msglater").vw.setLeft((int)((views.get("msg_bottom").vw.getWidth()/(double)2)-views.get("msglater").vw.getWidth()-4d*scale));
views.get("msglater").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*scale));
views.get("msgtitle").vw.setLeft((int)(0d*scale));
views.get("msgtitle").vw.setWidth(views.get("msgbox_panel").vw.getWidth());
views.get("msgmessage").vw.setLeft((int)(20d*scale));
views.get("msgmessage").vw.setWidth((int)((views.get("msgbox_panel").vw.getWidth())-40d*scale));
// Offset right of the icon by half its own width and 25*scale below the icon's top.
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("events_top_image").vw.getWidth()/(double)2));
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*scale));
}
}
