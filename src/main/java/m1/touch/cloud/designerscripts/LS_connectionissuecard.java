/*
 * Lays out a message box with a title, a message, a top icon and two buttons, centered over a
 * full-screen backdrop, using only _width, _height and _scale. Each statement may read a left,
 * width or height that an earlier statement wrote, so the order must stay. Sizes not set here,
 * such as the icon's size and msg_bottom's height, come from the views' existing values. The (int)
 * casts truncate.
 */
package m1.touch.cloud.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_connectionissuecard {

	public static void LS_general(BA ba, View vw, LayoutValues lv, Map parent, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int _width, int _height, float _scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("popup_msg_bg1").vw.setLeft((int)(0d*_scale));
views.get("popup_msg_bg1").vw.setTop((int)(0d*_scale));
views.get("popup_msg_bg1").vw.setWidth((int)(_width*1d));
views.get("popup_msg_bg1").vw.setHeight((int)(_height*1d));
views.get("msgbox_panel").vw.setLeft((int)(40d*_scale));
views.get("msgbox_panel").vw.setWidth((int)((_width*1d)-80d*_scale));
views.get("msgbox_panel").vw.setHeight((int)(250d*_scale));
// With _height 800 the top is 800*0.5/2 = 200. With _width 400 and _scale 1 the panel spans 40 to
// 360 and is 250 tall.
views.get("msgbox_panel").vw.setTop((int)(_height*0.5/2d));
views.get("popup_icon").vw.setTop((int)(0));
// For an 80-wide icon at _scale 1 the left is 200 - 80 + 12 = 132, which puts the icon just left
// of the screen center.
views.get("popup_icon").vw.setLeft((int)(_width*0.5-views.get("popup_icon").vw.getWidth()+12d*_scale));
views.get("msg_top_left").vw.setLeft((int)(0));
views.get("msg_top_left").vw.setWidth((int)(50d*_scale));
views.get("msg_top_right").vw.setLeft((int)(views.get("msgbox_panel").vw.getWidth()-views.get("msg_top_right").vw.getWidth()));
views.get("msg_top_left_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale));
// Overlaps the corner by 15*_scale and runs 5*_scale past the icon's left edge. The example gives
// (132 + 5) - (0 + 50 - 15) = 102.
views.get("msg_top_left_middle").vw.setWidth((int)((views.get("popup_icon").vw.getLeft()+5d*_scale)-(views.get("msg_top_left").vw.getLeft()+views.get("msg_top_left").vw.getWidth()-15d*_scale)));
views.get("msg_top_right_middle").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth()));
views.get("msg_top_right_middle").vw.setWidth((int)((views.get("msg_top_right").vw.getLeft()+15d*_scale)-(views.get("popup_icon").vw.getLeft()+views.get("popup_icon").vw.getWidth())));
views.get("msg_middle").vw.setLeft((int)(views.get("msg_top_left").vw.getLeft()));
// msg_top_right is flush right, so this equals the full panel width.
views.get("msg_middle").vw.setWidth((int)(views.get("msg_top_right").vw.getLeft()+views.get("msg_top_right").vw.getWidth()));
views.get("msg_middle").vw.setHeight((int)((views.get("msgbox_panel").vw.getHeight()-views.get("popup_icon").vw.getHeight()-views.get("msg_bottom").vw.getHeight())+15d*_scale));
views.get("msg_bottom").vw.setLeft((int)(views.get("msg_middle").vw.getLeft()));
views.get("msg_bottom").vw.setWidth((int)(views.get("msg_middle").vw.getWidth()));
// msg_middle's extra 15*_scale and this upward shift of 15*_scale make the strips overlap, so no
// gap shows between them.
views.get("msg_bottom").vw.setTop((int)((views.get("msg_middle").vw.getTop()+views.get("msg_middle").vw.getHeight())-15d*_scale));
// msgok starts 5*_scale right of the strip's center, and msglater is centered by half its width.
// Both tops are 60*_scale above the panel's height, which is 190 at _scale 1.
views.get("msgok").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d+5d*_scale));
views.get("msgok").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msglater").vw.setLeft((int)(views.get("msg_bottom").vw.getWidth()/2d-views.get("msglater").vw.getWidth()/2d));
views.get("msglater").vw.setTop((int)(views.get("msgbox_panel").vw.getHeight()-60d*_scale));
views.get("msgtitle").vw.setLeft((int)(0));
views.get("msgtitle").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()));
views.get("msgmessage").vw.setLeft((int)(20d*_scale));
views.get("msgmessage").vw.setWidth((int)(views.get("msgbox_panel").vw.getWidth()-40d*_scale));
// Placed half its own width right of the icon's left edge and 25*_scale below the icon's top.
views.get("events_top_image").vw.setLeft((int)(views.get("popup_icon").vw.getLeft()+views.get("events_top_image").vw.getWidth()/2d));
views.get("events_top_image").vw.setTop((int)(views.get("popup_icon").vw.getTop()+25d*_scale));
}
}
