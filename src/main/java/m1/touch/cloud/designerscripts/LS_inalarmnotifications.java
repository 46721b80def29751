/*
 * Sizes a notifications panel to the parent's full width and a fixed height of 2470*scale. It then
 * places a full-width title 30*scale from the top and label1 inset 65*scale, 5*scale below the
 * title. label1 reads the title's top, so it must be placed after it.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_inalarmnotifications {
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
views.get("notifications_main_panel").vw.setLeft((int)(0d*scale));
views.get("notifications_main_panel").vw.setWidth((int)((100d*width)/100));
views.get("notifications_main_panel").vw.setHeight((int)(2470d*scale));
views.get("notifications_label").vw.setLeft((int)(0d*scale));
views.get("notifications_label").vw.setWidth((int)((100d*width)/100));
views.get("notifications_label").vw.setTop((int)(30d*scale));
views.get("label1").vw.setLeft((int)(65d*scale));
views.get("label1").vw.setWidth((int)(((100d*width)/100)-130d*scale-5d*scale));
views.get("label1").vw.setTop((int)(views.get("notifications_label").vw.getTop()+5d*scale));
}
}
