// Stand-in for the BASIC-to-Android runtime library: a vertical scroll view, over a ScrollView
// holding one inner panel (a BALayout as wide as the scroll view).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(BA ba) {
        return new ScrollView(ba.context);
    }

    public void Initialize(BA ba, int innerHeight) {
        innerInitialize(ba, "", false);
        getObject().addView(new BALayout(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
    }

    public PanelWrapper getPanel() {
        PanelWrapper panel = new PanelWrapper();
        panel.setObject(innerPanel(getObject()));
        return panel;
    }

    /** The inner panel of a scroll view; one loaded from a layout (no children) gets it here, as high as the scroll view. */
    public static ViewGroup innerPanel(ScrollView sv) {
        if (sv.getChildCount() == 0) {
            ViewGroup.LayoutParams lp = sv.getLayoutParams();
            int height = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            sv.addView(new BALayout(sv.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return (ViewGroup) sv.getChildAt(0);
    }
}
