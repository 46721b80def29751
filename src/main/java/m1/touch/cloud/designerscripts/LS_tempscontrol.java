/*
 * Lays out two rows of buttons inside panel4's current width: four temperature mode buttons, then
 * two fan buttons directly beneath. Widths are set first, because each left edge is chained from
 * the previous button's left and width. The fan row's top is taken from the finished temperature
 * row. The int casts drop any fraction, so buttons can end up a pixel narrower than the exact
 * share.
 */
package m1.touch.cloud.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_tempscontrol{

public static void  LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, 
    int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// Each of the four buttons gets a quarter of panel4's width less 10 scaled units. For example,
// panel4 at 800 and scale 1 gives 190 each.
_views.get("temp_off").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)4-(10d)*scale));
_views.get("temp_heat").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)4-(10d)*scale));
_views.get("temp_cool").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)4-(10d)*scale));
_views.get("temp_auto").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)4-(10d)*scale));
_views.get("temp_off").vw.setLeft((int)((12d)*scale));
// Each left is the previous button's left plus its width plus a 5-unit gap. With 190-wide buttons
// the lefts are 12, 207, 402 and 597, ending at 787.
_views.get("temp_heat").vw.setLeft((int)((double)(Double.valueOf(_views.get("temp_off").vw.getLeft()))+_views.get("temp_off").vw.getWidth()+(5d)*scale));
_views.get("temp_cool").vw.setLeft((int)((double)(Double.valueOf(_views.get("temp_heat").vw.getLeft()))+_views.get("temp_heat").vw.getWidth()+(5d)*scale));
_views.get("temp_auto").vw.setLeft((int)((double)(Double.valueOf(_views.get("temp_cool").vw.getLeft()))+_views.get("temp_cool").vw.getWidth()+(5d)*scale));
_views.get("temp_off").vw.setTop((int)((10d)*scale));
_views.get("temp_heat").vw.setTop((int)((10d)*scale));
_views.get("temp_cool").vw.setTop((int)((10d)*scale));
_views.get("temp_auto").vw.setTop((int)((10d)*scale));
// The fan buttons take half the panel width less 15 units. With a panel of 800, each is 385, at
// lefts 12 and 402, also ending at 787.
_views.get("fan_on").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)2-(15d)*scale));
_views.get("fan_hold").vw.setWidth((int)((double)(Double.valueOf(_views.get("panel4").vw.getWidth()))/(double)2-(15d)*scale));
_views.get("fan_on").vw.setLeft((int)((12d)*scale));
_views.get("fan_hold").vw.setLeft((int)((double)(Double.valueOf(_views.get("fan_on").vw.getLeft()))+_views.get("fan_on").vw.getWidth()+(5d)*scale));
// This depends on temp_off's top being set above, so the temperature tops must come before this
// line.
_views.get("fan_on").vw.setTop((int)((double)(Double.valueOf(_views.get("temp_off").vw.getTop()))+_views.get("temp_off").vw.getHeight()+(5d)*scale));
_views.get("fan_hold").vw.setTop((int)((double)(Double.valueOf(_views.get("fan_on").vw.getTop()))));
}
}
