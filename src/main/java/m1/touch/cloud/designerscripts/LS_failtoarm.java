/*
 * Lays out a centred message box over a full-screen backdrop with three buttons and a register
 * icon. It uses the same frame of corner pieces, icon, body and bottom strip as the expiry card
 * layout, with a 385*scale tall panel. Every step runs in order and reads sizes set by earlier
 * ones. The panel must be sized before its pieces, and the corners before the middle pieces and
 * body. The heights of the icon and bottom strip and the widths of the buttons are read as they
 * already are.
 */
package m1.touch.cloud.designerscripts;

public class LS_failtoarm{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("failtoarmpopup_msg_bg").vw.setLeft((int)(0d*scale));
views.get("failtoarmpopup_msg_bg").vw.setTop((int)(0d*scale));
views.get("failtoarmpopup_msg_bg").vw.setWidth((int)(width*1));
views.get("failtoarmpopup_msg_bg").vw.setHeight((int)(height*1));
views.get("failtoarmmsgbox_panel").vw.setLeft((int)(40d*scale));
views.get("failtoarmmsgbox_panel").vw.setWidth((int)((width*1)-80d*scale));
views.get("failtoarmmsgbox_panel").vw.setHeight((int)(385d*scale));
// With height 1000 and scale 2 the panel top is 250 - 40 = 210, and at width 720 its width is 720
// - 160 = 560.
views.get("failtoarmmsgbox_panel").vw.setTop((int)(((height*0.5)/(double)2)-20d*scale));
views.get("failtoarmpopup_icon").vw.setTop((int)(0d*scale));
// The icon's left is half the width less its own width plus 12*scale, so it sits left of the true
// centre by its width minus 12*scale.
views.get("failtoarmpopup_icon").vw.setLeft((int)(((width)*0.5-(views.get("failtoarmpopup_icon").vw.getWidth())+12d*scale)));
views.get("failtoarmmsg_top_left").vw.setLeft((int)(0d*scale));
views.get("failtoarmmsg_top_left").vw.setWidth((int)(50d*scale));
views.get("failtoarmmsg_top_right").vw.setLeft((int)(views.get("failtoarmmsgbox_panel").vw.getWidth()-views.get("failtoarmmsg_top_right").vw.getWidth()));
// The left middle piece starts 15*scale inside the left corner's right edge and ends 5*scale past
// the icon's left edge; at scale 2 it starts at 70.
views.get("failtoarmmsg_top_left_middle").vw.setLeft((int)((views.get("failtoarmmsg_top_left").vw.getLeft()+views.get("failtoarmmsg_top_left").vw.getWidth())-15d*scale));
views.get("failtoarmmsg_top_left_middle").vw.setWidth((int)((views.get("failtoarmpopup_icon").vw.getLeft()+5d*scale)-((views.get("failtoarmmsg_top_left").vw.getLeft()+views.get("failtoarmmsg_top_left").vw.getWidth())-15d*scale)));
views.get("failtoarmmsg_top_right_middle").vw.setLeft((int)(views.get("failtoarmpopup_icon").vw.getLeft()+views.get("failtoarmpopup_icon").vw.getWidth()));
// The right middle piece runs from the icon's right edge to 15*scale past the right corner's left
// edge.
views.get("failtoarmmsg_top_right_middle").vw.setWidth((int)((views.get("failtoarmmsg_top_right").vw.getLeft()+15d*scale)-(views.get("failtoarmpopup_icon").vw.getLeft()+views.get("failtoarmpopup_icon").vw.getWidth())));
views.get("failtoarmmsg_middle").vw.setLeft((int)(views.get("failtoarmmsg_top_left").vw.getLeft()));
// Equals the panel width, since the right corner's left is the panel width minus its own width.
views.get("failtoarmmsg_middle").vw.setWidth((int)(views.get("failtoarmmsg_top_right").vw.getLeft()+views.get("failtoarmmsg_top_right").vw.getWidth()));
// Body height is what the icon and bottom strip leave plus 15*scale. The strip then starts
// 15*scale above the body's bottom so the two overlap.
views.get("failtoarmmsg_middle").vw.setHeight((int)((views.get("failtoarmmsgbox_panel").vw.getHeight()-views.get("failtoarmpopup_icon").vw.getHeight()-views.get("failtoarmmsg_bottom").vw.getHeight())+15d*scale));
views.get("failtoarmmsg_bottom").vw.setLeft((int)(views.get("failtoarmmsg_middle").vw.getLeft()));
views.get("failtoarmmsg_bottom").vw.setWidth(views.get("failtoarmmsg_middle").vw.getWidth());
views.get("failtoarmmsg_bottom").vw.setTop((int)((views.get("failtoarmmsg_middle").vw.getTop()+views.get("failtoarmmsg_middle").vw.getHeight())-15d*scale));
// msgok keeps its own width and sits 5*scale right of the strip's centre. msgpass and msgfail are
// both centred on the strip at the same top, 60*scale above the panel's bottom, so they occupy one
// spot.
views.get("failtoarmmsgok").vw.setLeft((int)((views.get("failtoarmmsg_bottom").vw.getWidth()/(double)2)+5d*scale));
views.get("failtoarmmsgok").vw.setTop((int)(views.get("failtoarmmsgbox_panel").vw.getHeight()-60d*scale));
views.get("failtoarmmsgpass").vw.setLeft((int)((views.get("failtoarmmsg_bottom").vw.getWidth()/(double)2)-(views.get("failtoarmmsgpass").vw.getWidth()/(double)2)));
views.get("failtoarmmsgpass").vw.setTop((int)(views.get("failtoarmmsgbox_panel").vw.getHeight()-60d*scale));
views.get("failtoarmmsgfail").vw.setLeft((int)((views.get("failtoarmmsg_bottom").vw.getWidth()/(double)2)-(views.get("failtoarmmsgfail").vw.getWidth()/(double)2)));
views.get("failtoarmmsgfail").vw.setTop((int)(views.get("failtoarmmsgbox_panel").vw.getHeight()-60d*scale));
views.get("failtoarmmsgtitle").vw.setLeft((int)(0d*scale));
views.get("failtoarmmsgtitle").vw.setWidth(views.get("failtoarmmsgbox_panel").vw.getWidth());
views.get("failtoarmmsgmessage").vw.setLeft((int)(20d*scale));
views.get("failtoarmmsgmessage").vw.setWidth((int)((views.get("failtoarmmsgbox_panel").vw.getWidth())-40d*scale));
// Offset right of the icon by half its own width and 25*scale below its top.
views.get("failtoarmevents_top_image").vw.setLeft((int)(views.get("failtoarmpopup_icon").vw.getLeft()+views.get("failtoarmevents_top_image").vw.getWidth()/(double)2));
views.get("failtoarmevents_top_image").vw.setTop((int)(views.get("failtoarmpopup_icon").vw.getTop()+25d*scale));
// Centres the register icon in the panel, nudged 2*scale right: a 560 panel and an 80 icon at
// scale 2 give 280 - 40 + 4 = 244, placed 17*scale from the top.
views.get("failtoarmuser_register_icon").vw.setLeft((int)(((views.get("failtoarmmsgbox_panel").vw.getWidth())/(double)2)-(views.get("failtoarmuser_register_icon").vw.getWidth())/(double)2+2d*scale));
views.get("failtoarmuser_register_icon").vw.setTop((int)(17d*scale));
}
}
