// Stand-in for the BASIC-to-Android runtime library (not served by any registry): the module
// context. Finds subs by lower-cased name and raises events into them.
// A module (activity, service, receiver) has one process BA (created with a null processBA) and,
// for an activity, an activity BA per instance whose events go to the process BA. A class
// module instance has its own BA whose events go to the instance's methods.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;

public class BA {
    public static final Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static Exception lastException;
    // Calls waiting for a module (by class name) to run; posted when it is no longer paused.
    private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<String, ArrayList<Runnable>>();

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName { String value(); }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;

        public static class ModuleType {
            public static final ModuleType RECEIVER = new ModuleType();
        }
    }

    // A sub that waits (Sleep / WaitFor) and is resumed later on the main looper.
    public static class ResumableSub {
        public int state;
        public int catchState;
        boolean completed;
        Object returnValue;
        ResumableSub completeWaiter;
        BA completeWaiterBA;

        public void resume(BA ba, Object[] result) throws Exception {
        }

        public void resumeLater(final BA ba, final Object[] result, long delay) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        resume(ba, result);
                    } catch (Exception e) {
                        throw unchecked(e);
                    }
                }
            }, delay);
        }

        // ReturnFromResumableSub: the value goes to the sub waiting for "complete", now or later.
        public void complete(Object value) {
            completed = true;
            returnValue = value;
            if (completeWaiter != null)
                completeWaiter.resumeLater(completeWaiterBA, new Object[] {value}, 0);
            completeWaiter = null;
        }

        public void waitForComplete(BA ba, ResumableSub waiter) {
            completeWaiter = waiter;
            completeWaiterBA = ba;
            if (completed)
                complete(returnValue);
        }
    }

    public final Context context;
    public Activity activity;
    public Service service;
    public ViewGroup vg;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public final String className;
    private final ArrayList<Object[]> waitFors = new ArrayList<Object[]>();

    // Process BA (processBA null) or activity BA of an activity, service or receiver module.
    public BA(Context context, ViewGroup vg, BA processBA, Object packageNameOrType, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        applicationContext = context.getApplicationContext();
        packageName = packageNameOrType instanceof String ? (String) packageNameOrType : context.getPackageName();
        Common.Density = applicationContext.getResources().getDisplayMetrics().density;
    }

    // BA of a class module instance, created by the module that initializes it.
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    private Method findSub(String name) {
        return htSubs == null ? null : htSubs.get(name.toLowerCase(cul));
    }

    public boolean subExists(String name) {
        if (processBA != null)
            return processBA.subExists(name);
        return findSub(name) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    // A waiting WaitFor gets the event first; otherwise the sub runs, unless the module is paused.
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        // throwErrorIfMissingSub is ignored in this stub: a missing sub gives null, unlike the B4A
        // runtime, which throws when it is true.
        if (processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        String name = event.toLowerCase(cul);
        for (Object[] w : waitFors) {
            Object filter = w[2] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w[2]).getObjectOrNull() : w[2];
            if (w[0].equals(name) && (filter == null || sender == null || sender == filter || sender == w[2])) {
                waitFors.remove(w);
                try {
                    ((ResumableSub) w[1]).resume((BA) w[3], params == null ? new Object[0] : params);
                } catch (Exception e) {
                    throw unchecked(e);
                }
                return null;
            }
        }
        if (!allowDuringPause && isActivityPaused())
            return null;
        Object prevSender = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(name, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = findSub(name);
            if (m == null)
                return null;
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (Exception e) {
            throw unchecked(e);
        } finally {
            senderHolder.set(prevSender);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            boolean throwErrorIfMissingSub, final Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    // Common.WaitFor: the next event of that name (from that sender, if given) resumes the sub.
    public void waitFor(String event, ResumableSub rs, Object senderFilter, BA resumeWith) {
        if (processBA != null)
            processBA.waitFor(event, rs, senderFilter, resumeWith);
        else
            waitFors.add(new Object[] {event.toLowerCase(cul), rs, senderFilter, resumeWith});
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        if (paused)
            return;
        ArrayList<Runnable> calls = pending.remove(className);
        if (calls != null)
            for (Runnable r : calls)
                handler.post(r);
    }

    // A class instance is never paused; a module is paused until it runs.
    public boolean isActivityPaused() {
        return eventsTarget == null && sharedProcessBA.isActivityPaused;
    }

    // Runs r on the main looper once the module with that class name runs (is not paused).
    // True for the first call waiting for that module.
    public static boolean runWhenRunning(String moduleClassName, Runnable r) {
        ArrayList<Runnable> calls = pending.get(moduleClassName);
        if (calls == null)
            pending.put(moduleClassName, calls = new ArrayList<Runnable>());
        calls.add(r);
        return calls.size() == 1;
    }

    // The activity shown for this BA's module, if any.
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    // A module named by its class, its class name or module name, or a class module instance.
    public static Class<?> moduleClass(Object component) throws ClassNotFoundException {
        if (component instanceof Class)
            return (Class<?>) component;
        return Class.forName(packageName + "." + String.valueOf(component).toLowerCase(cul));
    }

    // The process BA of a module (null while it never ran), or the BA of a class module instance.
    public static BA moduleBA(Object component) {
        try {
            if (component instanceof B4AClass.ImplB4AClass)
                return ((B4AClass.ImplB4AClass) component).ba;
            return (BA) moduleClass(component).getField("processBA").get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    // An exception a sub threw, to be thrown on from an event or a resumed sub.
    private static RuntimeException unchecked(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("App", message);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    // toString of the app's types: [field=value, ...] over their public fields.
    public static String TypeToString(Object type, boolean clsName) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (Field f : type.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()))
                    continue;
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(type)));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append(']').toString();
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }
}
