/*
 * Stretches the scroll view to fill the whole parent: left and top at zero, and width and height
 * equal to the passed width and height. The zero scaled offsets leave no margin on any side.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_systemnotificationsmain{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
_views.get("systemnotificationsscrollview").vw.setLeft((int)((0d)*scale));
 _views.get("systemnotificationsscrollview").vw.setWidth((int)((100d / 100 * width)-(0d)*scale));
_views.get("systemnotificationsscrollview").vw.setTop((int)((0d)*scale));
 _views.get("systemnotificationsscrollview").vw.setHeight((int)((100d / 100 * height)-(0d)*scale));
}
}
