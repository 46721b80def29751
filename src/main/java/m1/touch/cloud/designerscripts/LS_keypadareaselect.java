/*
 * Builds the area selection layout: a full-width panel 330*sc tall, a title label, a second label
 * inset like the keypad panel, and eight area buttons in a two-column grid. Every button is sized
 * from the panel width set at the top, and each row's top comes from the row above, so the steps
 * must run in this order.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_keypadareaselect {

// Lays out the area buttons in two columns below the area label.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float sc) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("kp_area_panel").vw.setLeft((int) (0d));
views.get("kp_area_panel").vw.setWidth((int) ((100d/100*w)));
views.get("kp_area_panel").vw.setHeight((int) (330d*sc));
views.get("kp_area_label").vw.setLeft((int) (0));
views.get("kp_area_label").vw.setWidth((int) (100d/100*w));
views.get("kp_area_label").vw.setTop((int) (30d*sc));
// The cast to int truncates, so with sc=1.5 the inset 65*sc becomes 97.
views.get("label1_area").vw.setLeft((int) (0+65d*sc));
views.get("label1_area").vw.setWidth((int) ((100d/100 * w)-130d*sc-5d*sc));
views.get("label1_area").vw.setTop((int) ((views.get("kp_area_label").vw.getTop())+5d*sc));
views.get("area1").vw.setLeft((int) (30d*sc));
// Each column is half the panel minus 40*sc. With w=480 and sc=1 that is 200, so area1 spans 30 to
// 230 and area2 spans 245 to 445.
views.get("area1").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
// The first row starts 30*sc below the bottom of kp_area_label, whose top was set just above.
views.get("area1").vw.setTop((int) ((views.get("kp_area_label").vw.getTop())+((views.get("kp_area_label").vw.getHeight()))+30d*sc));
views.get("area2").vw.setLeft((int) ((views.get("area1").vw.getLeft())+((views.get("area1").vw.getWidth()))+15d*sc));
views.get("area2").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
views.get("area2").vw.setTop((int) (views.get("area1").vw.getTop()));
views.get("area3").vw.setLeft((int) (30d*sc));
views.get("area3").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
// Each later row starts 15*sc under the bottom of the row above.
views.get("area3").vw.setTop((int) ((views.get("area2").vw.getTop())+((views.get("area2").vw.getHeight()))+15d*sc));
views.get("area4").vw.setLeft((int) ((views.get("area3").vw.getLeft())+((views.get("area3").vw.getWidth()))+15d*sc));
views.get("area4").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
views.get("area4").vw.setTop((int) ((views.get("area2").vw.getTop())+((views.get("area2").vw.getHeight()))+15d*sc));
views.get("area5").vw.setLeft((int) (30d*sc));
views.get("area5").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
views.get("area5").vw.setTop((int) ((views.get("area3").vw.getTop())+((views.get("area3").vw.getHeight()))+15d*sc));
views.get("area6").vw.setLeft((int) ((views.get("area5").vw.getLeft())+((views.get("area5").vw.getWidth()))+15d*sc));
views.get("area6").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
views.get("area6").vw.setTop((int) ((views.get("area3").vw.getTop())+((views.get("area3").vw.getHeight()))+15d*sc));
views.get("area7").vw.setLeft((int) (30d*sc));
views.get("area7").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
// The fourth row steps by area3's height from the third row's tops. area8 takes its left from
// area5, which has the same left and width as area7.
views.get("area7").vw.setTop((int) ((views.get("area5").vw.getTop())+((views.get("area3").vw.getHeight()))+15d*sc));
views.get("area8").vw.setLeft((int) ((views.get("area5").vw.getLeft())+((views.get("area5").vw.getWidth()))+15d*sc));
views.get("area8").vw.setWidth((int) ((views.get("kp_area_panel").vw.getWidth())/2.0-40d*sc));
views.get("area8").vw.setTop((int) ((views.get("area6").vw.getTop())+((views.get("area3").vw.getHeight()))+15d*sc));
}
}
