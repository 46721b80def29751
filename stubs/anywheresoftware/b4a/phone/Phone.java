// Stand-in for the BASIC-to-Android runtime library: device facts and the vibrator.
package anywheresoftware.b4a.phone;

import android.os.Build;

/**
 * PhoneVibrate has no Vibrate method here, unlike the runtime's class.
 */
public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    // The app only creates one.
    public static class PhoneVibrate {
    }
}
