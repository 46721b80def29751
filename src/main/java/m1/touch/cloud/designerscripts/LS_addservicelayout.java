/*
 * Positions four views relative to add_step1. user_code_bg and accountid get half of add_step1's
 * width and a left offset from its midpoint. next_check is then narrowed from accountid and placed
 * 90*scale below it. The statements run in order, so each read sees the widths set above it.
 */
package m1.touch.cloud.designerscripts;

import java.util.Map;

public class LS_addservicelayout
{

public static void LS_general(anywheresoftware.b4a.BA ba, 
	android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv,
	java.util.Map userDefinedValues,
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("user_code_bg").vw.setWidth((int)((views.get("add_step1").vw.getWidth()*1d)/(double)2));
views.get("user_code_bg").vw.setLeft((int)(((views.get("add_step1").vw.getWidth()*1d)/(double)2)-((views.get("user_code_bg").vw.getWidth()*1d)/(double)2)));
views.get("accountid").vw.setWidth((int)((views.get("add_step1").vw.getWidth()*1d)/(double)2));
views.get("accountid").vw.setLeft((int)(((views.get("add_step1").vw.getWidth()*1d)/(double)2)-((views.get("user_code_bg").vw.getWidth()*1d)/(double)2)));
// With add_step1 600 wide, accountid 300 wide and scale 2, next_check becomes 200 wide and its
// left is 300 - 100 = 200.
views.get("next_check").vw.setWidth((int)((views.get("accountid").vw.getWidth()*1d)-(50d*scale)));
views.get("next_check").vw.setLeft((int)(((views.get("add_step1").vw.getWidth()*1d)/(double)2)-((views.get("next_check").vw.getWidth()*1d)/(double)2)));
views.get("next_check").vw.setTop((int)((views.get("accountid").vw.getTop()*1d)+(90d*scale)));
}
}
