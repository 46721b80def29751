/*
 * Builds a centred message box over a full-screen backdrop from top, middle and bottom strips,
 * with an icon on the top edge. The pieces are placed in sequence, each reading the bounds of
 * pieces already placed. The buttons, title and message are positioned from the panel's width and
 * height rather than the screen's.
 */
package m1.touch.cloud.designerscripts;

public class LS_paymentfailedcard{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map dateTemplates,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
props.get("popup_msg_bga").vw.setLeft((int)(0d*scale));
props.get("popup_msg_bga").vw.setTop((int)(0d*scale));
props.get("popup_msg_bga").vw.setWidth((int)((width*1d)));
props.get("popup_msg_bga").vw.setHeight((int)((height*1d)));
// With width 1080, height 1920 and scale 3, the panel is 840 wide and 1260 tall, and its top is
// 960 - 630 = 330, centring it vertically.
props.get("msgbox_panela").vw.setLeft((int)(40d*scale));
props.get("msgbox_panela").vw.setWidth((int)(((width*1d))-(80d*scale)));
props.get("msgbox_panela").vw.setHeight((int)(420d*scale));
props.get("msgbox_panela").vw.setTop((int)(((height*1d)*0.5d)-((props.get("msgbox_panela").vw.getHeight())/2d)));
props.get("popup_icona").vw.setTop((int)(0d*scale));
// Measured from the screen's midpoint, not the panel's, so the icon's left is 540 - iconWidth + 36
// in that example.
props.get("popup_icona").vw.setLeft((int)(((width*1d)*0.5d)-(props.get("popup_icona").vw.getWidth())+(12d*scale)));
props.get("msg_top_lefta").vw.setLeft((int)(0d*scale));
props.get("msg_top_lefta").vw.setWidth((int)(50d*scale));
// Aligns the right corner piece's right edge with the panel's width.
props.get("msg_top_righta").vw.setLeft((int)(props.get("msgbox_panela").vw.getWidth())-(props.get("msg_top_righta").vw.getWidth()));
// This strip starts 15*scale inside the left corner piece and runs 5*scale past the icon's left,
// so neighbouring pieces overlap.
props.get("msg_top_left_middlea").vw.setLeft((int)(props.get("msg_top_lefta").vw.getLeft()+props.get("msg_top_lefta").vw.getWidth()-(15d*scale)));
props.get("msg_top_left_middlea").vw.setWidth((int)((props.get("popup_icona").vw.getLeft()+(5d*scale))-((props.get("msg_top_lefta").vw.getLeft()+props.get("msg_top_lefta").vw.getWidth())-(15d*scale))));
props.get("msg_top_right_middlea").vw.setLeft((int)(props.get("popup_icona").vw.getLeft()+props.get("popup_icona").vw.getWidth()));
// Spans from the icon's right edge to 15*scale beyond the right corner piece's left.
props.get("msg_top_right_middlea").vw.setWidth((int)((props.get("msg_top_righta").vw.getLeft()+(15d*scale))-(props.get("popup_icona").vw.getLeft()+props.get("popup_icona").vw.getWidth())));
props.get("msg_middlea").vw.setLeft((int)(props.get("msg_top_lefta").vw.getLeft()));
props.get("msg_middlea").vw.setWidth((int)(props.get("msg_top_righta").vw.getLeft()+props.get("msg_top_righta").vw.getWidth()));
// msg_middlea's top and msg_bottoma's height are not set here; the added 15*scale matches the
// bottom strip's 15*scale overlap below.
props.get("msg_middlea").vw.setHeight((int)(props.get("msgbox_panela").vw.getHeight()-props.get("popup_icona").vw.getHeight()-props.get("msg_bottoma").vw.getHeight()+(15d*scale)));
props.get("msg_bottoma").vw.setLeft((int)(props.get("msg_middlea").vw.getLeft()));
props.get("msg_bottoma").vw.setWidth((int)(props.get("msg_middlea").vw.getWidth()));
props.get("msg_bottoma").vw.setTop((int)((props.get("msg_middlea").vw.getTop()+props.get("msg_middlea").vw.getHeight())-(15d*scale)));
// OK starts 5*scale right of the bottom strip's centre, while msglatera is centred on it; both sit
// 60*scale above the panel's bottom.
props.get("msgoka").vw.setLeft((int)((props.get("msg_bottoma").vw.getWidth())/2.0d+(5d*scale)));
props.get("msgoka").vw.setTop((int)(props.get("msgbox_panela").vw.getHeight()-(60d*scale)));
props.get("msglatera").vw.setLeft((int)((props.get("msg_bottoma").vw.getWidth())/2.0d-(props.get("msglatera").vw.getWidth())/2.0d));
props.get("msglatera").vw.setTop((int)(props.get("msgbox_panela").vw.getHeight()-(60d*scale)));
props.get("msgtitlea").vw.setLeft((int)(0d*scale));
props.get("msgtitlea").vw.setWidth((int)(props.get("msgbox_panela").vw.getWidth()));
props.get("msgmessagea").vw.setLeft((int)(20d*scale));
props.get("msgmessagea").vw.setWidth((int)(props.get("msgbox_panela").vw.getWidth()-(40d*scale)));
// Shifts the image right of the icon's left by half the image's own width and 25*scale below the
// icon's top.
props.get("events_top_imagea").vw.setLeft((int)(props.get("popup_icona").vw.getLeft()+(props.get("events_top_imagea").vw.getWidth())/2.0d));
props.get("events_top_imagea").vw.setTop((int)(props.get("popup_icona").vw.getTop()+(25d*scale)));
 
    }
}
