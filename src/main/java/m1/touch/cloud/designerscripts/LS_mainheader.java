/*
 * Fits the scroll view under the page header: it starts 5*scale below pageheader_bg's bottom,
 * spans the full width, and its height leaves room for the header plus 55*scale.
 */
package m1.touch.cloud.designerscripts;

public class LS_mainheader{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map dateTemplates,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
props.get("mainscrollview").vw.setTop((int)((props.get("pageheader_bg").vw.getTop()+props.get("pageheader_bg").vw.getHeight())+(5d*scale)));
props.get("mainscrollview").vw.setLeft((int)(0d*scale));
props.get("mainscrollview").vw.setWidth((int)((width*1d)));
// The header's top is read but not set here; with header top 0, height 180, screen height 1920 and
// scale 3, the view runs from 195 to 1770, ending 50*scale above the bottom.
props.get("mainscrollview").vw.setHeight((int)((height*1d)-(props.get("pageheader_bg").vw.getHeight())-(55d*scale)));
 
    }
}
