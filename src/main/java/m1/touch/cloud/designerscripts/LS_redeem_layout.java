/*
 * Lays out the promo redeem popup by setting each named view's position and size from the screen
 * width and height, with fixed offsets multiplied by scale. Statements run top to bottom, and many
 * read sizes set by earlier lines, so reordering them changes the result. The shown sequence
 * builds a centred message panel, then a top frame split around an icon, then a middle and bottom
 * section that overlap by 15*scale. Last come two side-by-side buttons and a close button. A name
 * missing from the views map makes get return null, so the first call on it throws.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_redeem_layout {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
    java.util.Map ksLayouts, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bg_promo").vw.setLeft((int)(0d*scale));
views.get("popup_msg_bg_promo").vw.setTop((int)(0d*scale));
views.get("popup_msg_bg_promo").vw.setWidth((int)((width)*1d));
views.get("popup_msg_bg_promo").vw.setHeight((int)((height)*1d));
views.get("msgbox_panel_promo").vw.setLeft((int)(40d*scale));
views.get("msgbox_panel_promo").vw.setWidth((int)((width- (80d*scale))*1d));
// With scale 3 and width 1080, the panel gets left 120, width 1080-240=840 and height 870.
views.get("msgbox_panel_promo").vw.setHeight((int)(290d*scale));
// The top is a quarter of the height minus 50*scale: with height 1920 and scale 3 it is
// 480-150=330.
views.get("msgbox_panel_promo").vw.setTop((int)(((height)*0.5d)/2d - 50d*scale));
views.get("popup_icon_promo").vw.setTop((int)(0d*scale));
// The icon's left sits one full icon width left of the screen centre, plus 12*scale, so its right
// edge lands 12*scale right of centre.
views.get("popup_icon_promo").vw.setLeft((int)(((width)*0.5d - views.get("popup_icon_promo").vw.getWidth()) + 12d*scale));
views.get("msg_top_left_promo").vw.setLeft((int)(0d*scale));
views.get("msg_top_left_promo").vw.setWidth((int)(50d*scale));
// This right-aligns the corner inside the panel, which needs the panel width set by the earlier
// lines.
views.get("msg_top_right_promo").vw.setLeft((int)((views.get("msgbox_panel_promo").vw.getWidth() - views.get("msg_top_right_promo").vw.getWidth())));
views.get("msg_top_left_middle_promo").vw.setLeft((int)(((views.get("msg_top_left_promo").vw.getLeft() + views.get("msg_top_left_promo").vw.getWidth())) - 15d*scale));
// The left filler starts 15*scale inside the left corner and ends 5*scale past the icon's left
// edge, so the pieces overlap with no gap.
views.get("msg_top_left_middle_promo").vw.setWidth((int)(((views.get("popup_icon_promo").vw.getLeft() + 5d*scale)) - (((views.get("msg_top_left_promo").vw.getLeft() + views.get("msg_top_left_promo").vw.getWidth())) - 15d*scale)));
views.get("msg_top_right_middle_promo").vw.setLeft((int)((views.get("popup_icon_promo").vw.getLeft() + views.get("popup_icon_promo").vw.getWidth())));
// The right filler runs from the icon's right edge to 15*scale past the right corner's left edge.
views.get("msg_top_right_middle_promo").vw.setWidth((int)(((views.get("msg_top_right_promo").vw.getLeft()) + 15d*scale) - (views.get("popup_icon_promo").vw.getLeft() + views.get("popup_icon_promo").vw.getWidth())));
views.get("msg_middle_promo").vw.setLeft((int)(views.get("msg_top_left_promo").vw.getLeft()));
// This width equals the right corner's right edge, which spans the full frame only because the
// left corner starts at 0.
views.get("msg_middle_promo").vw.setWidth((int)((views.get("msg_top_right_promo").vw.getLeft() + views.get("msg_top_right_promo").vw.getWidth())));
// The bottom piece's height is read before it is moved; adding 15*scale matches the overlap
// applied to the bottom's top.
views.get("msg_middle_promo").vw.setHeight((int)((views.get("msgbox_panel_promo").vw.getHeight() - views.get("popup_icon_promo").vw.getHeight() - views.get("msg_bottom_promo").vw.getHeight()) + 15d*scale));
views.get("msg_bottom_promo").vw.setLeft((int)(views.get("msg_middle_promo").vw.getLeft()));
views.get("msg_bottom_promo").vw.setWidth((int)(views.get("msg_middle_promo").vw.getWidth()));
views.get("msg_bottom_promo").vw.setTop((int)((views.get("msg_middle_promo").vw.getTop() + views.get("msg_middle_promo").vw.getHeight()) - 15d*scale));
// Example with a bottom width of 840 and scale 3: each button is 420-60=360 wide, this one at left
// 48 and the cancel button at 432, leaving 24 pixels around the centre.
views.get("msgsendforgot_promo").vw.setWidth((int)((views.get("msg_bottom_promo").vw.getWidth()*0.5d) - 20d*scale));
views.get("msgsendforgot_promo").vw.setLeft((int)((views.get("msg_bottom_promo").vw.getWidth()*0.5d - views.get("msgsendforgot_promo").vw.getWidth()) - 4d*scale));
views.get("msgsendforgot_promo").vw.setTop((int)((views.get("msgbox_panel_promo").vw.getHeight() - 60d*scale)));
views.get("msgforgotcancel_promo").vw.setWidth((int)((views.get("msgsendforgot_promo").vw.getWidth())));
views.get("msgforgotcancel_promo").vw.setLeft((int)((views.get("msg_bottom_promo").vw.getWidth()*0.5d + 4d*scale)));
views.get("msgforgotcancel_promo").vw.setTop((int)((views.get("msgbox_panel_promo").vw.getHeight() - 60d*scale)));
views.get("msgtitle_promo").vw.setLeft((int)(0d*scale));
views.get("msgtitle_promo").vw.setWidth((int)((views.get("msgbox_panel_promo").vw.getWidth())));
views.get("msgmessage_promo").vw.setLeft((int)(20d*scale));
views.get("msgmessage_promo").vw.setWidth((int)((views.get("msgbox_panel_promo").vw.getWidth() - 40d*scale)));
views.get("forgot_email_bg_promo").vw.setWidth((int)((views.get("msgbox_panel_promo").vw.getWidth() - 50d*scale)));
views.get("forgot_email_bg_promo").vw.setLeft((int)(25d*scale));
views.get("forgot_textbox_promo").vw.setWidth((int)((views.get("msgbox_panel_promo").vw.getWidth() - 60d*scale)));
views.get("forgot_textbox_promo").vw.setLeft((int)(30d*scale));
// The image is offset right of the icon's left edge by half the image's own width.
views.get("events_top_image_promo").vw.setLeft((int)((views.get("popup_icon_promo").vw.getLeft() + views.get("events_top_image_promo").vw.getWidth()*0.5d)));
views.get("events_top_image_promo").vw.setTop((int)((views.get("popup_icon_promo").vw.getTop() + 25d*scale)));
views.get("user_register_icon_promo").vw.setLeft((int)((views.get("msgbox_panel_promo").vw.getWidth()*0.5d - views.get("user_register_icon_promo").vw.getWidth()*0.5d) + 2d*scale));
views.get("user_register_icon_promo").vw.setTop((int)(17d*scale));
// getWidth()/2 is integer division, so an odd button width rounds down before the subtraction.
views.get("promo_close").vw.setLeft((int)((width*0.5d - views.get("promo_close").vw.getWidth() / 2)));
// The close button is placed 60*scale above the panel's bottom edge, measured on the screen, not
// inside the panel.
views.get("promo_close").vw.setTop((int)((views.get("msgbox_panel_promo").vw.getTop() + views.get("msgbox_panel_promo").vw.getHeight()) - 60d*scale));
}
}
