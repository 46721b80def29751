/*
 * Places the keypad screen's panel and labels from the parent width w, height h and scale sc. Each
 * view reads back positions already set on earlier views, so the order of the assignments matters.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_keypad {

// Positions the keypad views relative to the parent size (w, h) and the scale sc.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float sc) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// The panel hangs 70*sc below label3, whose top this script reads but does not set.
views.get("keypadmainpanel").vw.setTop((int) ((views.get("label3").vw.getTop())+70d*sc));
views.get("keypadmainpanel").vw.setLeft((int) (0+65d*sc));
// The left margin is 65*sc and the right margin is 70*sc, so with w=480 and sc=1 the width is
// 480-135=345.
views.get("keypadmainpanel").vw.setWidth((int) ((100d/100 * w)-130d*sc-5d*sc));
views.get("keypadmainpanel").vw.setHeight((int) ((100d/100 * h)-130d*sc-60d*sc));
views.get("label4").vw.setLeft((int) (0d));
views.get("label4").vw.setWidth((int) ((100d/100*w)));
views.get("label4").vw.setTop((int) (20d*sc));
views.get("current_area_label").vw.setLeft((int) (0d));
views.get("current_area_label").vw.setWidth((int) ((100d/100*w)));
views.get("current_area_label").vw.setTop((int) ((views.get("label4").vw.getTop())+35d*sc));
views.get("label1").vw.setLeft((int) (views.get("keypadmainpanel").vw.getLeft()));
views.get("label1").vw.setWidth((int) (views.get("keypadmainpanel").vw.getWidth()));
views.get("label1").vw.setTop((int) ((views.get("label4").vw.getTop())+5d*sc));
views.get("label2").vw.setLeft((int) (views.get("keypadmainpanel").vw.getLeft()));
views.get("label2").vw.setWidth((int) (views.get("keypadmainpanel").vw.getWidth()));
// This runs after label1 is placed, so label2 sits 5*sc under label1's bottom.
views.get("label2").vw.setTop((int) ((views.get("label1").vw.getTop())+((views.get("label1").vw.getHeight()))+5d*sc));
}
}
