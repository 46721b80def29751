/*
 * Places the landscape login screen. The logo sits at the left, and the labels, input panels and
 * auto-login row share a left edge derived from the logo's position, with panel5 right-aligned to
 * the input panels. Full-width panels are stacked at the bottom, and a full-screen connecting
 * overlay is centred on the screen. Later statements read lefts and widths set earlier, so their
 * order matters.
 */
package m1.touch.cloud.designerscripts;

public class LS_login_l{

// Percent values are fractions of the parent size; dip values are multiplied by _scale.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _specs, int _width, int _height, float _scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_specs.get("imageview1").vw.setLeft((int)((15 / 100.0)*_width));
// Uses half the logo's width as a vertical offset, then adds 30dip; with _height 480, a 120-wide
// logo and _scale 1, top is 192 - 60 + 30 = 162.
_specs.get("imageview1").vw.setTop((int)((40 / 100.0)*_height-_specs.get("imageview1").vw.getWidth()/(double)2+(30d)*_scale));
// Puts the form column at 40% of the width: with _width 800, the logo starts at 120 and label1 at
// 320.
_specs.get("label1").vw.setLeft((int)(_specs.get("imageview1").vw.getLeft()+(25 / 100.0)*_width));
_specs.get("panel1").vw.setLeft((int)(_specs.get("label1").vw.getLeft()));
// Makes the panel end 130dip short of the right edge: with _width 800, label1 at 320 and _scale 1,
// the width is 350 and the panel ends at 670.
_specs.get("panel1").vw.setWidth((int)((100 / 100.0)*_width-(100d)*_scale-_specs.get("label1").vw.getLeft()-(30d)*_scale));
_specs.get("edittext1").vw.setWidth((int)(_specs.get("panel1").vw.getWidth()-(10d)*_scale));
_specs.get("label2").vw.setLeft((int)(_specs.get("label1").vw.getLeft()));
_specs.get("panel2").vw.setLeft((int)(_specs.get("label1").vw.getLeft()));
_specs.get("panel2").vw.setWidth((int)((100 / 100.0)*_width-(100d)*_scale-_specs.get("label1").vw.getLeft()-(30d)*_scale));
// Reads panel1's width, which matches panel2's because both come from the same expression.
_specs.get("edittext2").vw.setWidth((int)(_specs.get("panel1").vw.getWidth()-(10d)*_scale));
_specs.get("auto_login").vw.setLeft((int)(_specs.get("label1").vw.getLeft()));
// Copies panel5's top as it stands; only panel5's left changes below, so the order does not affect
// this value.
_specs.get("auto_login").vw.setTop((int)(_specs.get("panel5").vw.getTop()));
// Right-aligns panel5 with panel2, since panel2 starts at label1's left.
_specs.get("panel5").vw.setLeft((int)(_specs.get("panel2").vw.getWidth()-_specs.get("panel5").vw.getWidth()+_specs.get("label1").vw.getLeft()));
_specs.get("panel4").vw.setLeft((int)((0)*_scale));
_specs.get("panel4").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("panel3").vw.setLeft((int)((0)*_scale));
_specs.get("panel3").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("label4").vw.setLeft((int)((20d)*_scale));
_specs.get("label4").vw.setWidth((int)((100 / 100.0)*_width-(20d)*_scale));
_specs.get("label3").vw.setLeft((int)((20d)*_scale));
_specs.get("label3").vw.setWidth((int)((100 / 100.0)*_width-(20d)*_scale));
_specs.get("panel3").vw.setTop((int)((100 / 100.0)*_height-_specs.get("panel3").vw.getHeight()-(0)*_scale));
// Subtracts panel4's height twice plus 1dip, which stacks it directly above panel3 when both have
// the same height.
_specs.get("panel4").vw.setTop((int)((100 / 100.0)*_height-_specs.get("panel4").vw.getHeight()-_specs.get("panel4").vw.getHeight()-(1d)*_scale));
_specs.get("connecting_panel").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("connecting_panel").vw.setHeight((int)((100 / 100.0)*_height));
_specs.get("connecting_panel").vw.setLeft((int)((0)*_scale));
_specs.get("connecting_panel").vw.setTop((int)((0)*_scale));
_specs.get("connecting_message_panel").vw.setWidth((int)((250d)*_scale));
// Centres the 250dip box horizontally, so it must follow the statement that sets the box's width.
_specs.get("connecting_message_panel").vw.setLeft((int)((50 / 100.0)*_width-_specs.get("connecting_message_panel").vw.getWidth()/(double)2));
_specs.get("connecting_message_panel").vw.setTop((int)((50 / 100.0)*_height-_specs.get("connecting_message_panel").vw.getHeight()/(double)2));
_specs.get("logging_in_cancel_button").vw.setLeft((int)(_specs.get("connecting_message_panel").vw.getWidth()/(double)2-_specs.get("logging_in_cancel_button").vw.getWidth()/(double)2));
_specs.get("label6").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
_specs.get("label6").vw.setLeft((int)((0)*_scale));
_specs.get("label7").vw.setWidth((int)(_specs.get("connecting_message_panel").vw.getWidth()));
_specs.get("label7").vw.setLeft((int)((0)*_scale));
}
}
