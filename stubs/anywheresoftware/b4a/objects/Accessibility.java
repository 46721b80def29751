// Stand-in for the BASIC-to-Android runtime library: accessibility settings.
package anywheresoftware.b4a.objects;

import android.content.res.Resources;

public class Accessibility {
    public static class Accessibility2 {
        /** The user's font scale setting (1 = normal). */
        public static double GetUserFontScale() {
            return Resources.getSystem().getConfiguration().fontScale;
        }
    }
}
