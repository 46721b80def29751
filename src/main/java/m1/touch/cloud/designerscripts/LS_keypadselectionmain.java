/*
 * Makes the keypad selection scroll view fill its parent: left and top are zero, and width and
 * height take the full _width and _height, so it follows any parent size.
 */
package m1.touch.cloud.designerscripts;

public class LS_keypadselectionmain{

// Percent values are fractions of the parent size; dip values are multiplied by _scale.
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _specs, int _width, int _height, float _scale) throws Exception {
// Sets the scale rate first, before any view is placed, as each layout script here does.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
_specs.get("keypadselectionscrollview").vw.setLeft((int)((0)*_scale));
_specs.get("keypadselectionscrollview").vw.setWidth((int)((100 / 100.0)*_width));
_specs.get("keypadselectionscrollview").vw.setTop((int)((0)*_scale));
_specs.get("keypadselectionscrollview").vw.setHeight((int)((100 / 100.0)*_height));
}
}
