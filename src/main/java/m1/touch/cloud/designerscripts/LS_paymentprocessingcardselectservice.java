/*
 * Lays out a pop-up dialog centred on the screen for the given _width, _height and _scale. The
 * layout has a full-screen backdrop, a panel inset 40*_scale from each side and 205*_scale tall, a
 * top edge split around an icon, middle and bottom strips, two buttons, a title and a message.
 * LS_general writes positions directly onto views fetched by name from the views map. Many
 * statements read sizes set by earlier statements, or sizes this method never sets, so reordering
 * lines changes the result.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_paymentprocessingcardselectservice {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, 
	Map _props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bgselectservice").vw.setLeft((int)(0*_scale));
views.get("popup_msg_bgselectservice").vw.setTop((int)(0*_scale));
views.get("popup_msg_bgselectservice").vw.setWidth((int)((_width)*1));
views.get("popup_msg_bgselectservice").vw.setHeight((int)((_height)*1));
views.get("msgbox_panelselectservice").vw.setLeft((int)(40d*_scale));
views.get("msgbox_panelselectservice").vw.setWidth((int)(_width-80d*_scale));
views.get("msgbox_panelselectservice").vw.setHeight((int)(205d*_scale));
// Centring uses the height set just above. With _width 480, _height 800 and _scale 1.5, the panel
// is at left 60, 360 wide and 307 tall, and its top is 400 - 153.5, truncated to 246.
views.get("msgbox_panelselectservice").vw.setTop((int)((_height*0.5*1)-(views.get("msgbox_panelselectservice").vw.getHeight()/(double)2)));
views.get("popup_iconselectservice").vw.setTop((int)(0));
// This reads the icon's existing width, which this method never sets. An icon 100 wide gives 240 -
// 100 + 18 = 158.
views.get("popup_iconselectservice").vw.setLeft((int)(_width*0.5-views.get("popup_iconselectservice").vw.getWidth()+12d*_scale));
views.get("msg_top_leftselectservice").vw.setLeft((int)(0));
views.get("msg_top_leftselectservice").vw.setWidth((int)(50d*_scale));
views.get("msg_top_rightselectservice").vw.setLeft((int)(views.get("msgbox_panelselectservice").vw.getWidth()-views.get("msg_top_rightselectservice").vw.getWidth()));
views.get("msg_top_left_middleselectservice").vw.setLeft((int)(views.get("msg_top_leftselectservice").vw.getLeft()+views.get("msg_top_leftselectservice").vw.getWidth()-15d*_scale));
// The piece runs from 15*_scale inside the left corner to 5*_scale past the icon's left edge, so
// it overlaps both. In the example that is 165.5 - 52.5 = 113.
views.get("msg_top_left_middleselectservice").vw.setWidth((int)((views.get("popup_iconselectservice").vw.getLeft()+5d*_scale)-(views.get("msg_top_leftselectservice").vw.getLeft()+views.get("msg_top_leftselectservice").vw.getWidth()-15d*_scale)));
views.get("msg_top_right_middleselectservice").vw.setLeft((int)(views.get("popup_iconselectservice").vw.getLeft()+views.get("popup_iconselectservice").vw.getWidth()));
views.get("msg_top_right_middleselectservice").vw.setWidth((int)((views.get("msg_top_rightselectservice").vw.getLeft()+15d*_scale)-(views.get("popup_iconselectservice").vw.getLeft()+views.get("popup_iconselectservice").vw.getWidth())));
views.get("msg_middleselectservice").vw.setLeft((int)(views.get("msg_top_leftselectservice").vw.getLeft()));
// The right corner's left was taken from the panel width, so its left plus width here equals the
// panel width, apart from int truncation.
views.get("msg_middleselectservice").vw.setWidth((int)(views.get("msg_top_rightselectservice").vw.getLeft()+views.get("msg_top_rightselectservice").vw.getWidth()));
// This reads msg_bottom's height before msg_bottom is positioned. The extra 15*_scale makes the
// middle strip overlap the bottom strip.
views.get("msg_middleselectservice").vw.setHeight((int)(views.get("msgbox_panelselectservice").vw.getHeight()-views.get("popup_iconselectservice").vw.getHeight()-views.get("msg_bottomselectservice").vw.getHeight()+15d*_scale));
views.get("msg_bottomselectservice").vw.setLeft((int)(views.get("msg_middleselectservice").vw.getLeft()));
views.get("msg_bottomselectservice").vw.setWidth((int)(views.get("msg_middleselectservice").vw.getWidth()));
// The bottom strip is raised 15*_scale so that it covers the overlap added to the middle strip's
// height.
views.get("msg_bottomselectservice").vw.setTop((int)(views.get("msg_middleselectservice").vw.getTop()+views.get("msg_middleselectservice").vw.getHeight()-15d*_scale));
views.get("msgokselectservice").vw.setLeft((int)(5d*_scale+views.get("msg_bottomselectservice").vw.getWidth()/(double)2.0));
// Both buttons sit 60*_scale above the panel's lower edge, at 307 - 90 = 217 in the example.
views.get("msgokselectservice").vw.setTop((int)(views.get("msgbox_panelselectservice").vw.getHeight()-60d*_scale));
views.get("msglaterselectservice").vw.setLeft((int)(views.get("msg_bottomselectservice").vw.getWidth()/(double)2.0-views.get("msglaterselectservice").vw.getWidth()/(double)2.0));
views.get("msglaterselectservice").vw.setTop((int)(views.get("msgbox_panelselectservice").vw.getHeight()-60d*_scale));
views.get("msgtitleselectservice").vw.setLeft((int)(0));
views.get("msgtitleselectservice").vw.setWidth((int)(views.get("msgbox_panelselectservice").vw.getWidth()));
views.get("msgmessageselectservice").vw.setLeft((int)(20d*_scale));
views.get("msgmessageselectservice").vw.setWidth((int)(views.get("msgbox_panelselectservice").vw.getWidth()-40d*_scale));
views.get("events_top_imageselectservice").vw.setLeft((int)(views.get("popup_iconselectservice").vw.getLeft()+(views.get("events_top_imageselectservice").vw.getWidth()/(double)2)));
views.get("events_top_imageselectservice").vw.setTop((int)(views.get("popup_iconselectservice").vw.getTop()+25d*_scale));
}
}
