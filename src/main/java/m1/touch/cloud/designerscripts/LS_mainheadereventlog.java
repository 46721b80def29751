/*
 * Places the event-log scroll view 5*scale below pageheader_bg across the full width, with its
 * height reduced by the header's height and 55*scale, then pins taskrefresh near the top-right
 * corner.
 */
package m1.touch.cloud.designerscripts;

public class LS_mainheadereventlog{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map dateTemplates,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
props.get("mainscrollview").vw.setTop((int)((props.get("pageheader_bg").vw.getTop()+props.get("pageheader_bg").vw.getHeight())+(5d*scale)));
props.get("mainscrollview").vw.setLeft((int)(0d*scale));
props.get("mainscrollview").vw.setWidth((int)((width*1d)));
props.get("mainscrollview").vw.setHeight((int)((height*1d)-(props.get("pageheader_bg").vw.getHeight())-(55d*scale)));
// taskrefresh's right edge sits 10*scale from the screen edge and its top sits 11*scale down; its
// own width is read, so it must already be sized.
props.get("taskrefresh").vw.setLeft((int)((width*1d)-(props.get("taskrefresh").vw.getWidth())-(10d*scale)));
props.get("taskrefresh").vw.setTop((int)(11d*scale));
 
    }
}
