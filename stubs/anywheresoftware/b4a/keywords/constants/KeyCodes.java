// Stand-in for the BASIC-to-Android runtime library: key code constants (Android's values).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
