/*
 * Lays out a message box centered over a full-screen backdrop, using only the container size
 * _width/_height and the factor _scale. The scale rate is set first; then each statement may read
 * a left, width or height that an earlier statement wrote, so the statements must keep their
 * order. Sizes not set here, such as the icon's width or msg_bottom's height, are taken from
 * whatever the views already hold. Each (int) cast drops the fraction.
 */
package m1.touch.cloud.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_cloudregistrationcard {

	public static void LS_general(BA ba, View vw, LayoutValues lv, Map parent, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bg").vw.setLeft((int)(0d*_scale));
views.get("popup_msg_bg").vw.setTop((int)(0d*_scale));
views.get("popup_msg_bg").vw.setWidth((int)(_width*1d));
views.get("popup_msg_bg").vw.setHeight((int)(_height*1d));
views.get("msgbox_panel").vw.setLeft((int)(40d*_scale));
views.get("msgbox_panel").vw.setWidth((int)((_width*1d)-80d*_scale));
views.get("msgbox_panel").vw.setHeight((int)(250d*_scale));
// With _height 800 the panel's top is 800*0.5/2 = 200, a quarter of the way down. With _width 400
// and _scale 1 it spans 40 to 360 and is 250 tall.
views.get("msgbox_panel").vw.setTop((int)(_height*0.5/2d));
views.get("popup_icon").vw.setTop((int)(0));
// Half the width minus the icon's full width plus 12*_scale: for an 80-wide icon at _scale 1 this
// is 200 - 80 + 12 = 132.
views.get("popup_icon").vw.setLeft((int)(_width*0.5-views.get("popup_icon").vw.getWidth()+12d*_scale));
views.get("msg_top_left").vw.setLeft((int)(0));
views.get("msg_top_left").vw.setWidth((int)(50d*_scale));
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
views.get("msg_top_left_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale));
// Starts 15*_scale inside the top-left corner and ends 5*_scale past the icon's left edge, so it
// overlaps both. With the numbers above it is 137 - 35 = 102 wide.
views.get("msg_top_left_middle").vw.setWidth((int)((views.get("popup_icon").vw.getLeft()+5d*_scale)-(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale)));
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
views.get("msg_top_right_middle").vw.setWidth((int)((views.get("msg_top_right").vw.getLeft()+15d*_scale)-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
// msg_top_right sits flush with the right edge, so this sum equals the panel width, 320 in the
// example.
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
views.get("msg_middle").vw.setHeight((int)((views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight())+15d*_scale));
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
views.get("msg_bottom").vw.setWidth((int)(views.get("msg_middle").vw.getWidth()));
// msg_middle's height adds 15*_scale, and msg_bottom starts 15*_scale above msg_middle's end, so
// the two overlap by that amount.
views.get("msg_bottom").vw.setTop((int)((views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight())-15d*_scale));
// msgok starts 5*_scale right of the strip's center. msgpass and msgfail are centered by half
// their own width. All three tops are 60*_scale above the panel's height, which gives 190 for a
// 250 panel at _scale 1.
views.get("msgok").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d+5d*_scale));
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msgpass").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d-views.get("msgpass").vw.getWidth()/2d));
views.get("msgpass").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msgfail").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d-views.get("msgfail").vw.getWidth()/2d));
views.get("msgfail").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msgtitle").vw.setLeft((int)(0));
views.get("msgtitle").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()));
views.get("msgmessage").vw.setLeft((int)(20d*_scale));
views.get("msgmessage").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-40d*_scale));
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("events_top_image").vw.getWidth()/2d));
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*_scale));
// Centered in the panel, then shifted 2*_scale to the right.
views.get("user_register_icon").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()/2d-views.get("user_register_icon").vw.getWidth()/2d+2d*_scale));
views.get("user_register_icon").vw.setTop((int)(17d*_scale));
}
}
