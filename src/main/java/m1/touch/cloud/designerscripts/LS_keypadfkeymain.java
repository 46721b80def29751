/*
 * Makes the function key scroll view fill its parent: left and top are zero and the width and
 * height equal w and h, so it follows the parent size at any scale.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_keypadfkeymain {

// Stretches the function key scroll view over the whole parent.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int w, int h, float sc) throws Exception {
LayoutBuilder.setScaleRate(0.3);
views.get("keypadfkeyscrollview").vw.setLeft((int) (0d*sc));
views.get("keypadfkeyscrollview").vw.setWidth((int) ((100d/100 * w)));
views.get("keypadfkeyscrollview").vw.setTop((int) (0d*sc));
views.get("keypadfkeyscrollview").vw.setHeight((int) ((100d/100 * h)));
}
}
