// Stand-in for the BASIC-to-Android runtime library: the open message and progress dialogs, closed
// together when an activity pauses.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    /** The dialogs shown now; whoever shows one adds it here. */
    public static final ArrayList<Dialog> dialogs = new ArrayList<Dialog>();

    public static void dismiss(boolean includeAsync) {
        for (Dialog d : new ArrayList<Dialog>(dialogs))
            d.dismiss();
        dialogs.clear();
    }
}
