// Stand-in for the BASIC-to-Android runtime library: runtime permissions. The answer comes as
// activity_permissionresult(permission, granted) on the given BA: at once when already granted,
// otherwise from the activity's onRequestPermissionsResult (or denied when no activity shows).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        Activity a = ba.currentActivity();
        if (!granted && a != null)
            a.requestPermissions(new String[] {permission}, 1);
        else
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[] {permission, granted});
    }
}
