/*
 * Arranges an error screen. label1 covers the whole area, and errorwebpage and loginagain are
 * pinned near the bottom edge. connectionissuemessagesub is inset 20*scale on each side just below
 * pageheader_bg, whose position is read here but not set.
 */
package m1.touch.cloud.designerscripts;

import java.util.Map;

public class LS_apptocloudissue
{

public static void LS_general(anywheresoftware.b4a.BA ba, 
	android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv,
	java.util.Map userDefinedValues,
	Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float scale) throws Exception{
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Centers loginagain using its width as it stands before this script runs: with width 720 and a
// 200-wide view, its left is 360 - 100 = 260.
views.get("loginagain").vw.setLeft((int)(width*1d/(double)2-(views.get("loginagain").vw.getWidth()*1d)/(double)2));
views.get("label1").vw.setLeft((int)(0d*scale));
views.get("label1").vw.setWidth((int)(width*1d));
views.get("label1").vw.setTop((int)(0d*scale));
views.get("label1").vw.setHeight((int)(height*1d));
views.get("errorwebpage").vw.setTop((int)((height*1d)-130d*scale));
views.get("errorwebpage").vw.setWidth((int)(width*1d));
views.get("errorwebpage").vw.setLeft((int)(0d*scale));
views.get("loginagain").vw.setTop((int)((height*1d)-70d*scale));
views.get("connectionissuemessagesub").vw.setLeft((int)(20d*scale));
views.get("connectionissuemessagesub").vw.setWidth((int)((width*1d)-40d*scale));
views.get("connectionissuemessagesub").vw.setTop((int)((views.get("pageheader_bg").vw.getTop()+views.get("pageheader_bg").vw.getHeight())+20d*scale));
}
}
