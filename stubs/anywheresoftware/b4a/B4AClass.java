// Stand-in for the BASIC-to-Android runtime library: the base of the app's class modules.
package anywheresoftware.b4a;

import java.lang.ref.WeakReference;

public class B4AClass {
    public static class ImplB4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }

        // The BA of the activity shown by the module that created this instance, or else the
        // instance's own BA.
        public BA getActivityBA() {
            WeakReference<BA> ref = ba.sharedProcessBA.activityBA;
            BA a = ref == null ? null : ref.get();
            return a != null ? a : ba;
        }
    }
}
