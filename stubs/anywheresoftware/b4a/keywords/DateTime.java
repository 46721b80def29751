// Stand-in for the BASIC-to-Android runtime library: the clock and date formatting.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

import anywheresoftware.b4a.BA;

public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, BA.cul);
    }

    public static String Date(long ticks) {
        return dateFormat.format(new java.util.Date(ticks));
    }
}
