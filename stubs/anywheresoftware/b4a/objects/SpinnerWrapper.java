// Stand-in for the BASIC-to-Android runtime library: a drop-down list of strings, over a Spinner
// (B4ASpinner) whose item texts take the wrapper's text size (sp).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

/**
 * No ItemClick event is raised here, unlike the runtime's Spinner, which reports each selection to
 * its event sub.
 */
public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        float textSize = 16;
        final ArrayAdapter<String> adapter;

        public B4ASpinner(Context context) {
            this(context, null);
        }

        public B4ASpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return sized(super.getView(position, convertView, parent));
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    return sized(super.getDropDownView(position, convertView, parent));
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }

        private View sized(View v) {
            ((TextView) v).setTextSize(textSize);
            return v;
        }
    }

    @Override
    protected B4ASpinner createView(BA ba) {
        return new B4ASpinner(ba.context);
    }

    public void Add(String item) {
        getObject().adapter.add(item);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index);
    }

    public float getTextSize() {
        return getObject().textSize;
    }

    public void setTextSize(float size) {
        getObject().textSize = size;
        getObject().adapter.notifyDataSetChanged();
    }
}
