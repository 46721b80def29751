// Stand-in for the BASIC-to-Android runtime library: the activity, over its root BALayout (the
// view the activity set as its content).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        ViewGroup content = ((Activity) ba.context).findViewById(android.R.id.content);
        setObject((ViewGroup) content.getChildAt(0));
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
    }

    public void Finish() {
        ((Activity) getObject().getContext()).finish();
    }
}
