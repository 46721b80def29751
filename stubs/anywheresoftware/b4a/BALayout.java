// Stand-in for the BASIC-to-Android runtime library: the activity's root and every panel, an
// absolute layout (views placed by android:layout_x / layout_y, or by the wrappers' Left and Top).
// A panel keeps its own height also inside a ScrollView.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    /** Pixels per dip, as the activities set it; the designer scripts' scale. */
    public static float deviceScale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height >= 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
            setMeasuredDimension(getMeasuredWidth(), lp.height);
    }
}
