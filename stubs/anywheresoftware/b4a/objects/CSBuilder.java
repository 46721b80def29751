// Stand-in for the BASIC-to-Android runtime library: builds styled text, over a
// SpannableStringBuilder. Each style opened applies from where it was opened until PopAll.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> open = new ArrayList<Object>();
    private final ArrayList<Integer> starts = new ArrayList<Integer>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        starts.clear();
        return this;
    }

    public CSBuilder BackgroundColor(int color) {
        open.add(new BackgroundColorSpan(color));
        starts.add(getObject().length());
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder PopAll() {
        for (int i = open.size() - 1; i >= 0; i--)
            getObject().setSpan(open.get(i), starts.get(i), getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        open.clear();
        starts.clear();
        return this;
    }
}
