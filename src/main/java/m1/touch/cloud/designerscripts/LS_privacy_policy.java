/*
 * Lays out the privacy-policy page: a web view fills the space below pageheader_bg with 10*_scale
 * side margins, and panel5 is pinned 15*_scale above the bottom.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_privacy_policy {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues lv, 
	Map _props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
	int _width, int _height, float _scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("webview1").vw.setLeft((int)(10d*_scale));
views.get("webview1").vw.setWidth((int)(_width*1.0-20d*_scale));
views.get("webview1").vw.setTop((int)(views.get("pageheader_bg").vw.getTop()+views.get("pageheader_bg").vw.getHeight()+10d*_scale));
// The height depends on the top set just above. With _height 800, _scale 1.5 and a header ending
// at 90, the top is 105 and the height is 590.
views.get("webview1").vw.setHeight((int)(_height*1.0-views.get("webview1").vw.getTop()-70d*_scale));
views.get("panel5").vw.setTop((int)(_height*1.0-views.get("panel5").vw.getHeight()-15d*_scale));
}
}
