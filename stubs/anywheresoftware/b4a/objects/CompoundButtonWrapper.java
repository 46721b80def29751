// Stand-in for the BASIC-to-Android runtime library: check boxes, over android.widget.CheckBox.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper<CheckBox> {
        @Override
        protected CheckBox createView(BA ba) {
            return new CheckBox(ba.context);
        }

        public boolean getChecked() {
            return getObject().isChecked();
        }

        public void setChecked(boolean checked) {
            getObject().setChecked(checked);
        }
    }
}
