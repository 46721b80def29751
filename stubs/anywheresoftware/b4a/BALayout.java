// Stand-in for the BASIC-to-Android runtime library: the activity's root and every panel, an
// absolute layout (views placed by android:layout_x / layout_y, or by the wrappers' Left and Top).
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }

    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
