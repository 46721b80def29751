/*
 * Places the portrait login screen: a centred logo, two labelled input panels with 50dip side
 * margins, an auto-login row, a right-aligned panel5, and two full-width panels stacked at the
 * bottom with a privacy line above them. A full-screen connecting overlay holds a 250dip message
 * box centred on the screen. Several positions are read from views set earlier in the script. Any
 * statement that reads another view's size or top must stay after the statement that sets it.
 */
package m1.touch.cloud.designerscripts;

public class LS_login{

// Percent values are fractions of the parent size; dip values are multiplied by _scale.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _specs, int _width, int _height, float _scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_specs.get("imageview1").vw.setLeft((int)((50 / 100.0)*_width-_specs.get("imageview1").vw.getWidth()/(double)2));
_specs.get("label1").vw.setLeft((int)((50d)*_scale));
_specs.get("panel1").vw.setLeft((int)((50d)*_scale));
_specs.get("panel1").vw.setWidth((int)((100 / 100.0)*_width-(100d)*_scale));
// Leaves 10dip of the panel's width beside the text field.
_specs.get("edittext1").vw.setWidth((int)(_specs.get("panel1").vw.getWidth()-(10d)*_scale));
_specs.get("label2").vw.setLeft((int)((50d)*_scale));
_specs.get("panel2").vw.setLeft((int)((50d)*_scale));
_specs.get("panel2").vw.setWidth((int)((100 / 100.0)*_width-(100d)*_scale));
// Reads panel1's width, which equals panel2's because both are set from the same expression above.
_specs.get("edittext2").vw.setWidth((int)(_specs.get("panel1").vw.getWidth()-(10d)*_scale));
_specs.get("auto_login").vw.setLeft((int)((50d)*_scale));
_specs.get("autocheckbox").vw.setLeft((int)((56d)*_scale));
_specs.get("autologinlabel").vw.setLeft((int)((85d)*_scale));
// Raises the label 10dip above the checkbox; it uses the checkbox's existing top, since nothing
// here sets it.
_specs.get("autologinlabel").vw.setTop((int)(_specs.get("autocheckbox").vw.getTop()-(10d)*_scale));
// Lines up panel5's right edge with panel2's: with _width 480 and _scale 1, panel2 is 380 wide
// starting at 50, so a 100-wide panel5 gets left 330 and ends at 430.
_specs.get("panel5").vw.setLeft((int)(_specs.get("panel2").vw.getWidth()-_specs.get("panel5").vw.getWidth()+(50d)*_scale));
_specs.get("panel4").vw.setLeft((int)((0)*_scale));
_specs.get("panel4").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("panel3").vw.setLeft((int)((0)*_scale));
_specs.get("panel3").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("label4").vw.setLeft((int)((20d)*_scale));
_specs.get("label4").vw.setWidth((int)((100 / 100.0)*_width-(20d)*_scale));
_specs.get("label3").vw.setLeft((int)((20d)*_scale));
_specs.get("label3").vw.setWidth((int)((100 / 100.0)*_width-(20d)*_scale));
// Bottom-aligns panel3 with the parent.
_specs.get("panel3").vw.setTop((int)((100 / 100.0)*_height-_specs.get("panel3").vw.getHeight()-(0)*_scale));
// Subtracts panel4's own height twice plus 1dip, so it sits just above panel3 only when the two
// panels share a height; with _height 800, a 50-high panel4 and _scale 1, top is 699.
_specs.get("panel4").vw.setTop((int)((100 / 100.0)*_height-_specs.get("panel4").vw.getHeight()-_specs.get("panel4").vw.getHeight()-(1d)*_scale));
_specs.get("connecting_panel").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("connecting_panel").vw.setHeight((int)((100 / 100.0)*_height));
_specs.get("connecting_panel").vw.setLeft((int)((0)*_scale));
_specs.get("connecting_panel").vw.setTop((int)((0)*_scale));
_specs.get("connecting_message_panel").vw.setWidth((int)((250d)*_scale));
_specs.get("connecting_message_panel").vw.setLeft((int)((50 / 100.0)*_width-_specs.get("connecting_message_panel").vw.getWidth()/(double)2));
_specs.get("connecting_message_panel").vw.setTop((int)((50 / 100.0)*_height-_specs.get("connecting_message_panel").vw.getHeight()/(double)2));
// Centres the box again against connecting_panel, whose width was set to _width above, so the
// result matches the previous centring.
_specs.get("connecting_message_panel").vw.setLeft((int)(_specs.get("connecting_panel").vw.getWidth()/(double)2-_specs.get("connecting_message_panel").vw.getWidth()/(double)2));
_specs.get("label6").vw.setLeft((int)((0)*_scale));
_specs.get("label7").vw.setLeft((int)((0)*_scale));
_specs.get("label6").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
_specs.get("label7").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
// Centres the cancel button inside the message box using the box's 250dip width.
_specs.get("logging_in_cancel_button").vw.setLeft((int)(_specs.get("connecting_message_panel").vw.getWidth()/(double)2-_specs.get("logging_in_cancel_button").vw.getWidth()/(double)2));
_specs.get("label6").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
_specs.get("label6").vw.setLeft((int)((0)*_scale));
_specs.get("label7").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
_specs.get("label7").vw.setLeft((int)((0)*_scale));
_specs.get("privacy_policy").vw.setLeft((int)((10d)*_scale));
_specs.get("privacy_policy").vw.setWidth((int)((100 / 100.0)*_width-(20d)*_scale));
_specs.get("privacy_policy").vw.setTop((int)(_specs.get("panel4").vw.getTop()-(40d)*_scale));
}
}
