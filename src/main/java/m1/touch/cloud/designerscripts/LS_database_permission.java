/*
 * Places the views of a full-screen layout by name, sizing them from the width, height and scale
 * passed in. Steps run in order and later lines read sizes and positions set by earlier ones, so
 * reordering them changes the result. Every named view must be in the map, or the lookup yields
 * null and the dereference fails.
 */
package m1.touch.cloud.designerscripts;

public class LS_database_permission{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The panel fills the whole area, and imageview1 then copies its width and height, so the panel
// must be sized first.
views.get("database_permission_panel").vw.setTop((int)(0d*scale));
views.get("database_permission_panel").vw.setWidth((int)(width*1));
views.get("database_permission_panel").vw.setHeight((int)(height*1));
views.get("database_permission_panel").vw.setLeft((int)(0d*scale));
views.get("imageview1").vw.setLeft((int)(0d*scale));
views.get("imageview1").vw.setWidth(views.get("database_permission_panel").vw.getWidth());
views.get("imageview1").vw.setHeight(views.get("database_permission_panel").vw.getHeight());
views.get("imageview1").vw.setTop((int)(0d*scale));
// Centres imageview2 in the panel: a 720-wide panel and a 100-wide image give 360 - 50 = 310. Its
// top follows label1's current top, which nothing here sets.
views.get("imageview2").vw.setLeft((int)(((views.get("database_permission_panel").vw.getWidth()/(double)2))-(views.get("imageview2").vw.getWidth()/(double)2)));
views.get("imageview2").vw.setTop((int)(views.get("label1").vw.getTop()+70d*scale));
views.get("label2").vw.setTop((int)(height-250d*scale));
views.get("label2").vw.setLeft((int)(30d*scale));
views.get("label2").vw.setWidth((int)(views.get("database_permission_panel").vw.getWidth()-60d*scale));
// label3 starts 10*scale above label2's bottom edge, so label2 must be placed first.
views.get("label3").vw.setTop((int)((views.get("label2").vw.getTop()+views.get("label2").vw.getHeight())-10d*scale));
views.get("label3").vw.setLeft((int)(30d*scale));
views.get("label3").vw.setWidth(views.get("label2").vw.getWidth());
// The button sits 40*scale below label3 and is inset 30*scale on each side of it.
views.get("ok_button_database_permission").vw.setTop((int)((views.get("label3").vw.getTop()+views.get("label3").vw.getHeight())+40d*scale));
views.get("ok_button_database_permission").vw.setWidth((int)(views.get("label3").vw.getWidth()-60d*scale));
views.get("ok_button_database_permission").vw.setLeft((int)(views.get("label3").vw.getLeft()+30d*scale));
// Placed one label2 height plus 10*scale above label2's top, sharing its left and width.
views.get("not_accepted_database").vw.setTop((int)((views.get("label2").vw.getTop()-views.get("label2").vw.getHeight())-10d*scale));
views.get("not_accepted_database").vw.setLeft((int)(views.get("label2").vw.getLeft()));
views.get("not_accepted_database").vw.setWidth((int)(views.get("label2").vw.getWidth()));
}
}
