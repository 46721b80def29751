/*
 * Lays out a notifications screen. A full-width main panel gets a fixed scaled height, and a
 * full-width header label sits 30*scale from the top with label1 inset beside it. Eight panels at
 * the left edge are stacked one under another, and each panel's top is read from the one before
 * it, so the stacking lines must stay in order from panel1 to panel8. A name missing from views
 * makes get return null, and the call then throws NullPointerException.
 */
package m1.touch.cloud.designerscripts;

import java.util.Map;

public class LS_alarmnotifications
{

public static void LS_general(anywheresoftware.b4a.BA ba, 
	android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv,
	java.util.Map userDefinedValues,
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("notifications_main_panel").vw.setLeft((int)(0d*scale));
views.get("notifications_main_panel").vw.setWidth((int)(width*1d));
views.get("notifications_main_panel").vw.setHeight((int)(2470d*scale));
views.get("notifications_label").vw.setLeft((int)(0d*scale));
views.get("notifications_label").vw.setWidth((int)(width*1d));
views.get("notifications_label").vw.setTop((int)(30d*scale));
views.get("label1").vw.setLeft((int)(65d*scale));
// Leaves 65*scale on the left and 70*scale on the right: with width 720 and scale 2, the label is
// 720 - 270 = 450 wide and starts at 130.
views.get("label1").vw.setWidth((int)(width*1d-130d*scale-5d*scale));
views.get("label1").vw.setTop((int)(views.get("notifications_label").vw.getTop()+5d*scale));
views.get("panel1").vw.setLeft((int)(0d));
views.get("panel2").vw.setLeft((int)(0d));
views.get("panel3").vw.setLeft((int)(0d));
views.get("panel4").vw.setLeft((int)(0d));
views.get("panel5").vw.setLeft((int)(0d));
views.get("panel6").vw.setLeft((int)(0d));
views.get("panel7").vw.setLeft((int)(0d));
views.get("panel8").vw.setLeft((int)(0d));
// panel1 starts 20*scale below the bottom of notifications_label; each later panel starts exactly
// at the previous panel's bottom, with no gap.
views.get("panel1").vw.setTop((int)((views.get("notifications_label").vw.getTop()+views.get("notifications_label").vw.getHeight())+20d*scale));
views.get("panel2").vw.setTop((int)((views.get("panel1").vw.getTop()+views.get("panel1").vw.getHeight())));
views.get("panel3").vw.setTop((int)((views.get("panel2").vw.getTop()+views.get("panel2").vw.getHeight())));
views.get("panel4").vw.setTop((int)((views.get("panel3").vw.getTop()+views.get("panel3").vw.getHeight())));
views.get("panel5").vw.setTop((int)((views.get("panel4").vw.getTop()+views.get("panel4").vw.getHeight())));
views.get("panel6").vw.setTop((int)((views.get("panel5").vw.getTop()+views.get("panel5").vw.getHeight())));
views.get("panel7").vw.setTop((int)((views.get("panel6").vw.getTop()+views.get("panel6").vw.getHeight())));
views.get("panel8").vw.setTop((int)((views.get("panel7").vw.getTop()+views.get("panel7").vw.getHeight())));
}
}
