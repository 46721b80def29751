// Stand-in for the BASIC-to-Android runtime library: a panel, over a BALayout. Raises
// <event>_touch(action, x, y) when the module has that sub.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(BA ba) {
        return new BALayout(ba.context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(eventName + "_touch"))
            getObject().setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, eventName + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(width, height, left, top));
    }

    public void LoadLayout(String name, BA ba) {
        LayoutBuilder.loadLayout(name, ba, getObject());
    }

    public int getSize() {
        return getObject().getChildCount();
    }

    public Object Get(int index) {
        return getObject().getChildAt(index);
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper vw = new ConcreteViewWrapper();
        vw.setObject(getObject().getChildAt(index));
        return vw;
    }
}
