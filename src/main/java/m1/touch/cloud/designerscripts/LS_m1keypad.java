/*
 * Lays out the keypad screen by reading and writing the bounds of views looked up by name in
 * props, with distances multiplied by scale. Lines run in order and later ones read positions set
 * by earlier ones, so reordering them changes the result. Each props.get throws a
 * NullPointerException if the layout lacks that name.
 */
package m1.touch.cloud.designerscripts;

public class LS_m1keypad{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map dateTemplates,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The tab strip spans the full width and starts 80*scale down, inside the 145*scale top image band
// set below, and stops 50*scale above the bottom.
props.get("tabstrip1").vw.setLeft((int)(0d*scale));props.get("tabstrip1").vw.setWidth((int)((width*1d)));
props.get("tabstrip1").vw.setTop((int)(80d*scale));props.get("tabstrip1").vw.setHeight((int)((height*1d)-(80d*scale)-(50d*scale)));
props.get("top_bg_img").vw.setLeft((int)(0d*scale));
props.get("top_bg_img").vw.setHeight((int)(145d*scale));
props.get("top_bg_img").vw.setWidth((int)((width*1d)));
props.get("top_bg_img").vw.setTop((int)(0d*scale));
props.get("connection_name").vw.setTop((int)(10d*scale));
// Starts 5*scale right of menu_button; its right edge lands 2*scale short of fkeys_button's final
// left, because only the buttons' widths are read and those are not changed here.
props.get("connection_name").vw.setLeft((int)((props.get("menu_button").vw.getLeft()+props.get("menu_button").vw.getWidth())+(5d*scale)));
props.get("connection_name").vw.setWidth((int)(((width*1d))-(props.get("menu_button").vw.getLeft())-(props.get("menu_button").vw.getWidth())-(props.get("fkeys_button").vw.getWidth())-(props.get("keypad_button").vw.getWidth())-(15d*scale)));
props.get("status1").vw.setTop((int)(60d*scale));
// Insetting by 65*scale and shrinking the width by 130*scale centres status1 with equal 65*scale
// margins.
props.get("status1").vw.setWidth((int)(((width*1d))-(130d*scale)));
props.get("status1").vw.setLeft((int)(65d*scale));
props.get("status2").vw.setTop((int)((props.get("status1").vw.getTop()+props.get("status1").vw.getHeight())+(3d*scale)));
props.get("status2").vw.setWidth((int)(props.get("status1").vw.getWidth()));
props.get("status2").vw.setLeft((int)(props.get("status1").vw.getLeft()));
// keypad_button sits 5*scale from the right edge, and fkeys_button sits 3*scale to its left
// (8*scale minus 5*scale).
props.get("keypad_button").vw.setLeft((int)((width*1d)-(props.get("keypad_button").vw.getWidth())-(5d*scale)));
props.get("fkeys_button").vw.setLeft((int)((width*1d)-(props.get("fkeys_button").vw.getWidth())-(props.get("keypad_button").vw.getWidth())-(8d*scale)));
props.get("status1_label").vw.setTop((int)(props.get("status1").vw.getTop()-(5d*scale)));
props.get("status1_label").vw.setWidth((int)(props.get("status1").vw.getWidth()));
props.get("status1_label").vw.setLeft((int)(props.get("status1").vw.getLeft()));
props.get("status2_label").vw.setTop((int)((props.get("status1").vw.getTop()+props.get("status1").vw.getHeight())-(3d*scale)));
props.get("status2_label").vw.setWidth((int)(props.get("status1").vw.getWidth()));
props.get("status2_label").vw.setLeft((int)(props.get("status1").vw.getLeft()));
props.get("armed_label").vw.setLeft((int)(0d*scale));
props.get("armed_label").vw.setWidth((int)(props.get("status2_label").vw.getLeft()));
// ready_label mirrors armed_label: with width 1080 and scale 3, status2_label spans 195 to 885, so
// ready_label covers 885 to 1080.
props.get("ready_label").vw.setLeft((int)(props.get("status2_label").vw.getLeft()+props.get("status2_label").vw.getWidth()));
props.get("ready_label").vw.setWidth((int)(props.get("status2_label").vw.getLeft()));
// In that example ready_status starts at 885 + 97.5 - 30 = 952 after truncation, i.e. 10*scale
// left of the label's centre.
props.get("ready_status").vw.setLeft((int)(props.get("ready_label").vw.getLeft()+(((props.get("ready_label").vw.getWidth())/2d)-(10d*scale))));
// Centres armed_status inside armed_label using widths alone, which works because armed_label's
// left is 0.
props.get("armed_status").vw.setLeft((int)((props.get("armed_label").vw.getWidth())/2d-(props.get("armed_status").vw.getWidth())/2d));
// These settings replace the label tops set above, so status1_label ends level with status1's top
// and status2_label 2*scale below status1's bottom; left and width are unchanged.
props.get("status1_label").vw.setTop((int)(props.get("status1").vw.getTop()-(0d*scale)));
props.get("status1_label").vw.setWidth((int)(props.get("status1").vw.getWidth()));
props.get("status1_label").vw.setLeft((int)(props.get("status1").vw.getLeft()));
props.get("status2_label").vw.setTop((int)((props.get("status1").vw.getTop()+props.get("status1").vw.getHeight())+(2d*scale)));
props.get("status2_label").vw.setWidth((int)(props.get("status1").vw.getWidth()));
props.get("status2_label").vw.setLeft((int)(props.get("status1").vw.getLeft()));
 
    }
}
