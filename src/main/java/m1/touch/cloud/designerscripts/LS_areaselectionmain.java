/*
 * After setting the builder's scale rate to 0.3, makes areaselectionscrollview fill the whole area
 * passed in, at left and top 0, with width and height equal to the width and height arguments.
 */
package m1.touch.cloud.designerscripts;

import java.util.Map;

public class LS_areaselectionmain
{

public static void LS_general(anywheresoftware.b4a.BA ba, 
	android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv,
	java.util.Map userDefinedValues,
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("areaselectionscrollview").vw.setLeft((int)(0d*scale));
views.get("areaselectionscrollview").vw.setWidth((int)(width*1d));
views.get("areaselectionscrollview").vw.setTop((int)(0d*scale));
views.get("areaselectionscrollview").vw.setHeight((int)(height*1d));
}
}
