/*
 * Sizes a bottom menu bar first and then spreads five icons across it. The icon tops are derived
 * from the bar's new height, so this order must hold.
 */
package m1.touch.cloud.designerscripts;

import java.util.Map;

public class LS_bottommenulayout
{

public static void LS_general(anywheresoftware.b4a.BA ba, 
	android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv,
	java.util.Map userDefinedValues,
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The bar starts 1*scale left of 0 and is 2*scale wider than width, so it overhangs both sides;
// its top is height minus its own height plus one pixel.
views.get("bottommenu").vw.setLeft((int)((0d)-1d*scale));
views.get("bottommenu").vw.setWidth((int)(width*1d+2d*scale));
views.get("bottommenu").vw.setHeight((int)(50d*scale));
views.get("bottommenu").vw.setTop((int)((height*1d)-(views.get("bottommenu").vw.getHeight())+1d));
// Icons are centered at 10, 30, 50, 70 and 90 percent of width, and getWidth()/2 is integer
// division: with width 720 and a 61-wide icon1, its left is 72 - 30 = 42.
views.get("icon1").vw.setLeft((int)(0.1*width-(views.get("icon1").vw.getWidth()/2)));
views.get("icon2").vw.setLeft((int)(0.3*width-(views.get("icon2").vw.getWidth()/2)));
views.get("icon3").vw.setLeft((int)(0.5*width-(views.get("icon3").vw.getWidth()/2)));
views.get("icon4").vw.setLeft((int)(0.7*width-(views.get("icon4").vw.getWidth()/2)));
views.get("icon5").vw.setLeft((int)(0.9*width-(views.get("icon5").vw.getWidth()/2)));
// The top is bar height/2 - icon height/2 + 3*scale, without adding the bar's top: with scale 2, a
// 100-high bar and a 60-high icon, this gives 26.
views.get("icon1").vw.setTop((int)(views.get("bottommenu").vw.getHeight()/2d-(views.get("icon1").vw.getHeight())/2d+3d*scale));
views.get("icon2").vw.setTop((int)(views.get("bottommenu").vw.getHeight()/2d-(views.get("icon2").vw.getHeight())/2d+3d*scale));
views.get("icon3").vw.setTop((int)(views.get("bottommenu").vw.getHeight()/2d-(views.get("icon3").vw.getHeight())/2d+3d*scale));
views.get("icon4").vw.setTop((int)(views.get("bottommenu").vw.getHeight()/2d-(views.get("icon4").vw.getHeight())/2d+3d*scale));
views.get("icon5").vw.setTop((int)(views.get("bottommenu").vw.getHeight()/2d-(views.get("icon5").vw.getHeight())/2d+3d*scale));
}
}
