/*
 * Builds the keypad selection layout: a full-width panel 550*sc tall, a title label, an inset
 * label and sixteen keypad buttons in an eight-row, two-column grid. Button widths come from the
 * panel width set first, and each row's top is read back from the row above. Every assignment
 * depends on the ones before it, so the order cannot change.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_keypadselection {

// Lays out the keypad buttons in two columns below the keypad label.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float sc) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("kp_panel").vw.setLeft((int) (0d*sc));
views.get("kp_panel").vw.setWidth((int) ((100d/100*w)));
// The height is fixed in scaled units, so with sc=2 the panel is 1100 pixels tall whatever h is.
views.get("kp_panel").vw.setHeight((int) (550d*sc));
views.get("kp_label").vw.setLeft((int) (0d*sc));
views.get("kp_label").vw.setWidth((int) ((100d/100*w)));
views.get("kp_label").vw.setTop((int) (30d*sc));
views.get("label1").vw.setLeft((int) (0+65d*sc));
// This uses the same inset as the keypad panel on the keypad screen: 65*sc on the left and 70*sc
// on the right.
views.get("label1").vw.setWidth((int) ((100d/100 * w)-130d*sc-5d*sc));
// The label is tied to kp_label's top, so moving kp_label moves this label with it.
views.get("label1").vw.setTop((int) ((views.get("kp_label").vw.getTop())+5d*sc));
views.get("kp1").vw.setLeft((int) (30d*sc));
// Each column is half the panel minus 40*sc. With w=720 and sc=1.5 that is 360-60=300, and kp2's
// left is 45+300+22.5, truncated to 367.
views.get("kp1").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
// The grid starts 30*sc under kp_label's bottom and uses that label's height as the layout set it.
views.get("kp1").vw.setTop((int) ((views.get("kp_label").vw.getTop())+((views.get("kp_label").vw.getHeight()))+30d*sc));
views.get("kp2").vw.setLeft((int) ((views.get("kp1").vw.getLeft())+((views.get("kp1").vw.getWidth()))+15d*sc));
views.get("kp2").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp2").vw.setTop((int) (views.get("kp1").vw.getTop()));
views.get("kp3").vw.setLeft((int) (30d*sc));
views.get("kp3").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
// Rows two and three step 15*sc below the bottom of the row above, so with 60-pixel buttons and
// sc=1 each row is 75 pixels lower.
views.get("kp3").vw.setTop((int) ((views.get("kp2").vw.getTop())+((views.get("kp2").vw.getHeight()))+15d*sc));
views.get("kp4").vw.setLeft((int) ((views.get("kp3").vw.getLeft())+((views.get("kp3").vw.getWidth()))+15d*sc));
views.get("kp4").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp4").vw.setTop((int) ((views.get("kp2").vw.getTop())+((views.get("kp2").vw.getHeight()))+15d*sc));
views.get("kp5").vw.setLeft((int) (30d*sc));
views.get("kp5").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp5").vw.setTop((int) ((views.get("kp3").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp6").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp6").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp6").vw.setTop((int) ((views.get("kp3").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp7").vw.setLeft((int) (30d*sc));
views.get("kp7").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
// From the fourth row on, each top adds kp3's height plus 15*sc to the same column's top in the
// row above. Right-column buttons take their left from kp5, which shares kp1's left and width.
views.get("kp7").vw.setTop((int) ((views.get("kp5").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp8").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp8").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp8").vw.setTop((int) ((views.get("kp6").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp9").vw.setLeft((int) (30d*sc));
views.get("kp9").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp9").vw.setTop((int) ((views.get("kp7").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp10").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp10").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp10").vw.setTop((int) ((views.get("kp8").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp11").vw.setLeft((int) (30d*sc));
views.get("kp11").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp11").vw.setTop((int) ((views.get("kp9").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp12").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp12").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp12").vw.setTop((int) ((views.get("kp10").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp13").vw.setLeft((int) (30d*sc));
views.get("kp13").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp13").vw.setTop((int) ((views.get("kp11").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp14").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp14").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp14").vw.setTop((int) ((views.get("kp12").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp15").vw.setLeft((int) (30d*sc));
views.get("kp15").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
views.get("kp15").vw.setTop((int) ((views.get("kp13").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
views.get("kp16").vw.setLeft((int) ((views.get("kp5").vw.getLeft())+((views.get("kp5").vw.getWidth()))+15d*sc));
views.get("kp16").vw.setWidth((int) ((views.get("kp_panel").vw.getWidth())/2.0-40d*sc));
// The eighth row's top is seven row steps below kp1, so with 60-pixel buttons and sc=1 it is
// 7*75=525 pixels lower.
views.get("kp16").vw.setTop((int) ((views.get("kp14").vw.getTop())+((views.get("kp3").vw.getHeight()))+15d*sc));
}
}
