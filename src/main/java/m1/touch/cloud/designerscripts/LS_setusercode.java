/*
 * Lays out a popup for entering a user code: a backdrop sized ww by hh, an inset panel, a header
 * band with title and message, then a column of heading, sub-message, code field over its
 * background, a button and a bottom row. Later statements read the size and position of views set
 * earlier, so the statement order matters. Each name must be present in _vw, because every lookup
 * is used directly. Offsets scale with sr, and each result is truncated to int.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_setusercode{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _vw, int ww, int hh, float sr) throws Exception{
LayoutBuilder.setScaleRate(0.3); //SCALE-RATE
_vw.get("popup_black").vw.setWidth((int)(0+ww*1.0d));
_vw.get("popup_black").vw.setHeight((int)(0+hh*1.0d));
_vw.get("popup_black").vw.setLeft((int)(0+sr*0));
_vw.get("popup_black").vw.setTop((int)(0+sr*0));


// Insets the panel 20*sr on each side and 30*sr at top and bottom; with ww=720, hh=1280 and sr=2
// it gets width 640, left 40, top 60 and height 1160.
_vw.get("popup_panel").vw.setWidth((int)(0+ww*1.0d-sr*40d));
_vw.get("popup_panel").vw.setLeft((int)(0+sr*20d));
_vw.get("popup_panel").vw.setTop((int)(0+sr*30d));
_vw.get("popup_panel").vw.setHeight((int)(0+hh*1.0d-sr*60d));


_vw.get("popup_panel_blue").vw.setLeft((int)(0+sr*0));
_vw.get("popup_panel_blue").vw.setWidth((int)(0+_vw.get("popup_panel").vw.getWidth()));
_vw.get("popup_panel_blue").vw.setTop((int)(0+sr*0));
// Band height is the panel height minus 0.55*hh, so this line must follow the panel sizing; in the
// example, 1160-704 gives 456.
_vw.get("popup_panel_blue").vw.setHeight((int)(0+_vw.get("popup_panel").vw.getHeight()*1.0d-hh*0.55d));


_vw.get("title_blue").vw.setTop((int)(0+sr*10d));
_vw.get("title_blue").vw.setLeft((int)(0+sr*20d));
_vw.get("title_blue").vw.setWidth((int)(0+_vw.get("popup_panel_blue").vw.getWidth()*1.0d-sr*40d));


_vw.get("message_blue").vw.setLeft((int)(0+sr*20d));
_vw.get("message_blue").vw.setWidth((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d-sr*40d));
_vw.get("message_blue").vw.setTop((int)(0+_vw.get("title_blue").vw.getTop()+_vw.get("title_blue").vw.getHeight()*1.0d+sr*5d));
// The message fills the band below the title, whose height is not set here and keeps its current
// value.
_vw.get("message_blue").vw.setHeight((int)(0+_vw.get("popup_panel_blue").vw.getHeight()*1.0d-_vw.get("title_blue").vw.getHeight()*1.0d-sr*10d));


_vw.get("title_valid_user_code").vw.setLeft((int)(0+sr*0));
_vw.get("title_valid_user_code").vw.setWidth((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d));
_vw.get("title_valid_user_code").vw.setTop((int)(0+_vw.get("message_blue").vw.getTop()+_vw.get("message_blue").vw.getHeight()*1.0d+sr*10d));


_vw.get("valid_user_code_sub_message").vw.setLeft((int)(0+_vw.get("title_valid_user_code").vw.getLeft()*1.0d+sr*15d));
_vw.get("valid_user_code_sub_message").vw.setWidth((int)(0+_vw.get("title_valid_user_code").vw.getWidth()*1.0d-sr*30d));
_vw.get("valid_user_code_sub_message").vw.setTop((int)(0+_vw.get("title_valid_user_code").vw.getTop()+_vw.get("title_valid_user_code").vw.getHeight()*1.0d-sr*10d));


// Sized from user_code's current size, before user_code is repositioned below, and made 2*sr
// wider.
_vw.get("user_code_bg").vw.setWidth((int)(0+_vw.get("user_code").vw.getWidth()*1.0d+sr*2d));
_vw.get("user_code_bg").vw.setHeight((int)(0+_vw.get("user_code").vw.getHeight()));
// Centred in the panel: a 402-wide background in the 640-wide panel gets 320-201 = 119.
_vw.get("user_code_bg").vw.setLeft((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d/2.0d-_vw.get("user_code_bg").vw.getWidth()*1.0d/2.0d));
_vw.get("user_code_bg").vw.setTop((int)(0+_vw.get("valid_user_code_sub_message").vw.getTop()+_vw.get("valid_user_code_sub_message").vw.getHeight()*1.0d+sr*10d));



_vw.get("user_code").vw.setLeft((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d/2.0d-_vw.get("user_code").vw.getWidth()*1.0d/2.0d));
_vw.get("user_code").vw.setTop((int)(0+_vw.get("user_code_bg").vw.getTop()+sr*5d));


_vw.get("setusercode").vw.setWidth((int)(0+sr*120d));
_vw.get("setusercode").vw.setLeft((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d/2.0d-_vw.get("setusercode").vw.getWidth()*1.0d/2.0d));
_vw.get("setusercode").vw.setTop((int)(0+_vw.get("user_code").vw.getTop()+_vw.get("user_code").vw.getHeight()*1.0d+sr*20d));


_vw.get("moreinfo").vw.setLeft((int)(0+sr*0+sr*5d));
_vw.get("moreinfo").vw.setWidth((int)(0+_vw.get("popup_panel").vw.getWidth()*1.0d-sr*10d));
_vw.get("moreinfo").vw.setTop((int)(0+_vw.get("popup_panel").vw.getHeight()*1.0d-sr*50d));


}
}
