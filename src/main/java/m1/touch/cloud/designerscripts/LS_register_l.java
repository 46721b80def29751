/*
 * Lays out the registration form at half the screen width, centred. Six panels share one width and
 * are right-aligned inside the form. Each input is inset by 2*scale on both sides of its panel.
 * panel9 and panel5 are right-aligned as a pair, so the steps depend on reg_panel's width being
 * set first.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_register_l {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, 
    java.util.Map ksLayouts, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("reg_panel").vw.setWidth((int)((width)*0.5d));
// For width 1080, the panel is 540 wide at left 270; dividing by 2d keeps fractions until the
// final int cast truncates.
views.get("reg_panel").vw.setLeft((int)(((width)*0.5d - views.get("reg_panel").vw.getWidth() / 2d)));
views.get("reg_panel").vw.setTop((int)(0d*scale));
views.get("panel2").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
views.get("panel3").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
views.get("panel4").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
views.get("panel6").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
views.get("panel7").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
views.get("panel1").vw.setWidth((int)((views.get("reg_panel").vw.getWidth() - 150d*scale)));
// Every panel's left uses panel2's width, which equals the others since all six were set to the
// same value above; this leaves a 20*scale right margin.
views.get("panel2").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
views.get("panel3").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
views.get("panel4").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
views.get("panel6").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
views.get("panel7").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
views.get("panel1").vw.setLeft((int)((views.get("reg_panel").vw.getWidth() - views.get("panel2").vw.getWidth()) - 20d*scale));
// Each field is 4*scale narrower than its panel and, below, starts 2*scale in, leaving 2*scale on
// each side.
views.get("edittext2").vw.setWidth((int)((views.get("panel2").vw.getWidth() - 4d*scale)));
views.get("edittext4").vw.setWidth((int)((views.get("panel3").vw.getWidth() - 4d*scale)));
views.get("edittext1").vw.setWidth((int)((views.get("panel4").vw.getWidth() - 4d*scale)));
views.get("edittext3").vw.setWidth((int)((views.get("panel6").vw.getWidth() - 4d*scale)));
views.get("spinner1").vw.setWidth((int)((views.get("panel7").vw.getWidth() - 4d*scale)));
views.get("edittext5").vw.setWidth((int)((views.get("panel1").vw.getWidth() - 4d*scale)));
views.get("edittext2").vw.setLeft((int)(2d*scale));
views.get("edittext4").vw.setLeft((int)(2d*scale));
views.get("edittext1").vw.setLeft((int)(2d*scale));
views.get("edittext3").vw.setLeft((int)(2d*scale));
views.get("spinner1").vw.setLeft((int)(2d*scale));
views.get("edittext5").vw.setLeft((int)(2d*scale));
// With panel5 starting 20*scale after panel9, this makes panel5's right edge land 20*scale inside
// the form's right edge.
views.get("panel9").vw.setLeft((int)(((views.get("reg_panel").vw.getWidth() - views.get("panel9").vw.getWidth()) - views.get("panel5").vw.getWidth()) - 40d*scale));
views.get("panel5").vw.setLeft((int)((views.get("panel9").vw.getLeft() + views.get("panel9").vw.getWidth()) + 20d*scale));
}
}
