/*
 * Lays out a function-key screen from the parent's width, height and scale. It places a full-size
 * panel, a title row, a two-column grid of six keys, a second title, and a two-column grid of six
 * quick buttons. Each row's top is computed from the row above, so the lines must run top to
 * bottom. A name missing from views throws a NullPointerException.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_functionkeys {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("function_keys_panel").vw.setLeft((int)(0d*scale));
views.get("function_keys_panel").vw.setWidth((int)((100d*width)/100));
views.get("function_keys_panel").vw.setHeight((int)((100d*height)/100));
views.get("fkey_label").vw.setLeft((int)(0d*scale));
views.get("fkey_label").vw.setWidth((int)((100d*width)/100));
views.get("fkey_label").vw.setTop((int)(30d*scale));
views.get("label1").vw.setLeft((int)(65d*scale));
// Starts 65*scale from the left and gives up 135*scale of width in all, so it is 5*scale narrower
// than the 130*scale trim used for armtitle_bg.
views.get("label1").vw.setWidth((int)(((100d*width)/100)-130d*scale-5d*scale));
views.get("label1").vw.setTop((int)(views.get("fkey_label").vw.getTop()+5d*scale));
views.get("fkey1").vw.setLeft((int)(30d*scale));
// Both columns are half the panel width, set just above, minus 40*scale: with width 1000 and scale
// 2 each key is 420 wide.
views.get("fkey1").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
// The first key row starts 30*scale below the bottom of fkey_label, whose height is whatever the
// view already has.
views.get("fkey1").vw.setTop((int)(views.get("fkey_label").vw.getTop()+views.get("fkey_label").vw.getHeight()+30d*scale));
// The right column starts 15*scale past the left key's right edge: 60 + 420 + 30 = 510, ending at
// 930 and leaving a 70 margin against 60 on the left.
views.get("fkey2").vw.setLeft((int)(views.get("fkey1").vw.getLeft()+views.get("fkey1").vw.getWidth()+15d*scale));
views.get("fkey2").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
views.get("fkey2").vw.setTop((int)(views.get("fkey1").vw.getTop()));
views.get("fkey3").vw.setLeft((int)(30d*scale));
views.get("fkey3").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
// Each later row starts 15*scale below the row above it and uses that row's existing height,
// because no key height is set in this method.
views.get("fkey3").vw.setTop((int)(views.get("fkey2").vw.getTop()+views.get("fkey2").vw.getHeight()+15d*scale));
views.get("fkey4").vw.setLeft((int)(views.get("fkey3").vw.getLeft()+views.get("fkey3").vw.getWidth()+15d*scale));
views.get("fkey4").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
views.get("fkey4").vw.setTop((int)(views.get("fkey2").vw.getTop()+views.get("fkey2").vw.getHeight()+15d*scale));
views.get("fkey5").vw.setLeft((int)(30d*scale));
views.get("fkey5").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
views.get("fkey5").vw.setTop((int)(views.get("fkey3").vw.getTop()+views.get("fkey3").vw.getHeight()+15d*scale));
views.get("fkey6").vw.setLeft((int)(views.get("fkey5").vw.getLeft()+views.get("fkey5").vw.getWidth()+15d*scale));
views.get("fkey6").vw.setWidth((int)(views.get("function_keys_panel").vw.getWidth()/2d-40d*scale));
views.get("fkey6").vw.setTop((int)(views.get("fkey3").vw.getTop()+views.get("fkey3").vw.getHeight()+15d*scale));
views.get("armtitle_bg").vw.setLeft((int)(65d*scale));
views.get("armtitle_bg").vw.setWidth((int)(((100d*width)/100)-130d*scale));
// The second title is placed 70*scale below the top of the last key row, not its bottom, so the
// gap beneath the keys shrinks as key height grows.
views.get("armtitle_bg").vw.setTop((int)(views.get("fkey6").vw.getTop()+70d*scale));
views.get("armtitle_name").vw.setLeft((int)(65d*scale));
// The name is raised 5*scale above its background's top, so the two overlap.
views.get("armtitle_name").vw.setTop((int)(views.get("armtitle_bg").vw.getTop()-5d*scale));
views.get("armtitle_name").vw.setWidth((int)(((100d*width)/100)-130d*scale));
views.get("quick_away").vw.setLeft((int)(30d*scale));
// Same two-column sizing as the keys, but halved from the parent width directly instead of from
// the panel's width.
views.get("quick_away").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_away").vw.setTop((int)(views.get("armtitle_name").vw.getTop()+views.get("armtitle_name").vw.getHeight()+20d*scale));
views.get("quick_stay").vw.setLeft((int)(views.get("quick_away").vw.getLeft()+views.get("quick_away").vw.getWidth()+15d*scale));
views.get("quick_stay").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_stay").vw.setTop((int)(views.get("quick_away").vw.getTop()));
views.get("quick_stay_instant").vw.setLeft((int)(30d*scale));
views.get("quick_stay_instant").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_stay_instant").vw.setTop((int)(views.get("quick_stay").vw.getTop()+views.get("quick_stay").vw.getHeight()+15d*scale));
views.get("quick_night").vw.setLeft((int)(views.get("quick_stay_instant").vw.getLeft()+views.get("quick_stay_instant").vw.getWidth()+15d*scale));
views.get("quick_night").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_night").vw.setTop((int)(views.get("quick_stay").vw.getTop()+views.get("quick_stay").vw.getHeight()+15d*scale));
views.get("quick_night_instant").vw.setLeft((int)(30d*scale));
views.get("quick_night_instant").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_night_instant").vw.setTop((int)(views.get("quick_stay_instant").vw.getTop()+views.get("quick_stay_instant").vw.getHeight()+15d*scale));
views.get("quick_vaction").vw.setLeft((int)(views.get("quick_night_instant").vw.getLeft()+views.get("quick_night_instant").vw.getWidth()+15d*scale));
views.get("quick_vaction").vw.setWidth((int)((((100d*width)/100)/2d)-40d*scale));
views.get("quick_vaction").vw.setTop((int)(views.get("quick_stay_instant").vw.getTop()+views.get("quick_stay_instant").vw.getHeight()+15d*scale));
}
}
