// Stand-in for the BASIC-to-Android runtime library's receiver helper: holds the app's
// BroadcastReceiver module while it handles a broadcast.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

public class ReceiverHelper {
    public final BroadcastReceiver receiver;

    public ReceiverHelper(BroadcastReceiver receiver) {
        this.receiver = receiver;
    }
}
