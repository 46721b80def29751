// Stand-in for the BASIC-to-Android runtime library: the language keywords (calls between
// modules, resumable subs, logging, dialogs, maths, conversions). Every member is static; the
// generated code also reaches them through a null "__c" field.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final String QUOTE = "\"";
    public static float Density = 1;
    public static final B4AApplication Application = new B4AApplication();
    public static final Bit Bit = new Bit();
    public static final Colors Colors = new Colors();
    public static final File File = new File();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    // ---- calls between modules ----

    // CallSub: calls the sub now; nothing when the module is paused or never ran.
    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callSub(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(component, sub, arg);
    }

    private static Object callSub(Object component, String sub, Object... args) {
        BA target = BA.moduleBA(component);
        if (target == null || target.isActivityPaused())
            return "";
        return target.raiseEvent2(null, true, sub, false, args);
    }

    // CallSubDelayed: calls the sub on the main looper; a module that is paused or never ran is
    // started first (StartActivity / service / broadcast; once while calls wait for it) and the
    // sub runs once it runs.
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA target = BA.moduleBA(component);
                if (target != null && !target.isActivityPaused()) {
                    target.raiseEvent2(null, true, sub, false, args);
                    return;
                }
                boolean first;
                try {
                    first = BA.runWhenRunning(BA.moduleClass(component).getName(), this);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                if (first)
                    startModule(ba, component);
            }
        });
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = BA.moduleBA(component);
        return target == null || target.isActivityPaused();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = BA.moduleBA(component);
        return target != null && target.subExists(sub);
    }

    // The component is a module (class or name) or an IntentWrapper.
    public static void StartActivity(BA ba, Object activity) {
        if (activity instanceof IntentWrapper)
            startIntent(ba, ((IntentWrapper) activity).getObject());
        else
            startModule(ba, activity);
    }

    // Sends the real Intent that runs an activity, service or receiver module.
    private static void startModule(BA ba, Object component) {
        Class<?> c;
        try {
            c = BA.moduleClass(component);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Intent i = new Intent(BA.applicationContext, c);
        if (Service.class.isAssignableFrom(c))
            BA.applicationContext.startService(i);
        else if (BroadcastReceiver.class.isAssignableFrom(c))
            BA.applicationContext.sendBroadcast(i);
        else
            startIntent(ba, i);
    }

    private static void startIntent(BA ba, Intent i) {
        Activity a = ba.currentActivity();
        if (a != null) {
            a.startActivity(i);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(i);
        }
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---- resumable subs ----

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        rs.resumeLater(ba, null, milliseconds);
    }

    // Waits for the event <name> raised on ba (from sender, if given); "complete" with a
    // ResumableSubWrapper waits for that sub's ReturnFromResumableSub.
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof ResumableSubWrapper && event.equalsIgnoreCase("complete"))
            ((ResumableSubWrapper) sender).getObject().waitForComplete(ba, rs);
        else
            ba.waitFor(event, rs, sender, ba);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.complete(value);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.getLastException());
        return e;
    }

    // ---- logging and dialogs ----

    public static void LogImpl(String logId, String message, int color) {
        // The logId and color arguments are ignored and every message goes to logcat under the
        // fixed tag App, while the library uses the color to tint the line in its own log.
        Log.i("App", String.valueOf(message));
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    // Shows the message box without blocking; it closes with its button.
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Unlike the library's Msgbox, which is modal and returns only after the box is closed,
        // this call returns at once.
        MsgboxAsync(message, title, ba);
    }

    // The box raises msgbox_result(DialogResponse.POSITIVE) on ba when its button is pressed.
    public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        Activity a = ba.currentActivity();
        if (a == null)
            return null;
        final AlertDialog[] d = new AlertDialog[1];
        d[0] = new AlertDialog.Builder(a).setTitle(title).setMessage(message)
                .setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        Msgbox.dialogs.remove(d[0]);
                        ba.raiseEventFromUI(d[0], "msgbox_result", -1);
                    }
                }).show();
        Msgbox.dialogs.add(d[0]);
        return d[0];
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = ba.currentActivity();
        if (a == null)
            return;
        progressDialog = ProgressDialog.show(a, "", text, true, cancelable);
        Msgbox.dialogs.add(progressDialog);
    }

    public static void ProgressDialogHide() {
        if (progressDialog == null)
            return;
        Msgbox.dialogs.remove(progressDialog);
        progressDialog.dismiss();
        progressDialog = null;
    }

    // ---- screen ----

    public static int DipToCurrent(int length) {
        return (int) (length * Density + 0.5f);
    }

    // Percent of the width / height of the activity's root panel (of the screen before layout).
    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null ? ba.vg.getWidth() : 0;
        return (int) (percent / 100 * (w > 0 ? w : metrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba.vg != null ? ba.vg.getHeight() : 0;
        return (int) (percent / 100 * (h > 0 ? h : metrics().heightPixels));
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = metrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        InputStream in = File.OpenInput(dir, fileName);
        try {
            b.setObject(BitmapFactory.decodeStream(in));
        } finally {
            in.close();
        }
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
            boolean keepAspectRatio) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = LoadBitmap(dir, fileName);
        Bitmap bmp = b.getObject();
        if (keepAspectRatio) {
            float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
            width = Math.max(1, Math.round(bmp.getWidth() * scale));
            height = Math.max(1, Math.round(bmp.getHeight() * scale));
        }
        b.setObject(Bitmap.createScaledBitmap(bmp, width, height, true));
        return b;
    }

    // ---- maths, strings, conversions ----

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static String SmartStringFormatter(String format, Object value) {
        // The format argument is ignored and the value comes out as plain text, while the library
        // applies it to the value, for example the number format 1.2 in $1.2{x}$.
        return BA.ObjectToString(value);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset)
            throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    // Keys and values in turn.
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }
}
