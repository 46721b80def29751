// Stand-in for the BASIC-to-Android runtime library: a button, over an android.widget.Button.
package anywheresoftware.b4a.objects;

import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends LabelWrapper {
    @Override
    protected TextView createView(BA ba) {
        return new Button(ba.context);
    }
}
