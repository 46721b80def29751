package m1.touch.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does for the app what Android would: starts main, starts each Activity and Service the app asks
 * for, keeps a back stack, and moves the main looper on (in step with real time) while the app
 * waits on the network. Tests and the start command drive the app through it.
 */
public final class Host {
    /**
     * Class-path folder names, with slashes, of the packages whose statics are put back on each
     * start.
     */
    private static final String[] PACKAGES = {"m1/touch/cloud", "anywheresoftware", "flm", "de/donmanfred", "com/AB"};
    private static HashMap<Field, Object> snapshot;
    private static final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final HashMap<Class<?>, Service> services = new HashMap<>();

    private Host() {
    }

    /** Starts the app as a launcher tap does, with the process' statics as a new process has them. */
    public static main start() {
        // what an earlier start left queued (timers, delayed subs) dies with its process
        anywheresoftware.b4a.BA.handler.removeCallbacksAndMessages(null);
        // The first call only records the statics; every later call restores them.
        resetStatics();
        stack.clear();
        services.clear();
        // Started with ACTION_MAIN, as the launcher starts it.
        ActivityController<main> c = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN));
        stack.add(c);
        c.setup();
        // Runs what main posts while it starts.
        pump(300);
        return c.get();
    }

    /** Ends the app's links to the cloud, as the process' end does. */
    public static void stop() {
        // Only links the app has set up are closed; the statics may be null or not yet
        // initialized.
        if (starter._clouddriver != null && starter._clouddriver.IsInitialized())
            starter._clouddriver._ws.Close();
        if (starter._mqttclient != null && starter._mqttclient.IsInitialized())
            starter._mqttclient.Close();
        // Lets the close callbacks run.
        pump(50);
    }

    /** The cloud stand-in on this machine: the app's own settings point at it. */
    public static void pointAt(String host, int port) throws Exception {
        db._setglobalvalue(main.processBA, "server_ip", host);
        db._setglobalvalue(main.processBA, "server_port", String.valueOf(port));
    }

    /** The activity in front. */
    public static Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for ms milliseconds of real and looper time. */
    public static void pump(long ms) {
        // Always at least one step, even when ms is 0 or less.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; false after timeoutMs. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean())
                return true;
        }
        // One last look; with a timeout of 0 or less, this is the only check.
        return condition.getAsBoolean();
    }

    /** Waits until an activity of the class is in front. */
    public static <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        // The result is checked again here, so the activity returned is the one in front now.
        waitUntil(() -> cls.isInstance(current()), timeoutMs);
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    private static void step() {
        // The looper clock moves 10 ms and the thread sleeps 10 ms, so looper time keeps pace with
        // real time while network replies arrive from other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // Runs after the looper, since the code it ran is what asks for starts.
        startRequested();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void startRequested() {
        Application app = RuntimeEnvironment.getApplication();
        Intent i;
        // One instance per service class, created on its first start. Every start, first or not,
        // gets onStartCommand with startId 1.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = ownClass(i.getComponent());
            // Intents for classes outside the app, or of the wrong kind, are dropped.
            if (cls == null || !Service.class.isAssignableFrom(cls))
                continue;
            Service s = services.get(cls);
            if (s == null) {
                s = Robolectric.buildService(cls.asSubclass(Service.class), i).create().get();
                services.put(cls, s);
            }
            s.onStartCommand(i, 0, 1);
        }
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            Class<?> cls = ownClass(i.getComponent());
            if (cls == null || !Activity.class.isAssignableFrom(cls))
                continue;
            ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The one in front stops before the new one starts, unless it is already finishing;
            // the sweep below ends it then.
            if (top != null && !top.get().isFinishing())
                top.pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class), i);
            stack.add(c);
            c.setup();
        }
        boolean popped = false;
        // Walks from the top down, so removing by index doesn't shift entries still to visit.
        for (int n = stack.size() - 1; n >= 0; n--) {
            ActivityController<? extends Activity> c = stack.get(n);
            if (c.get().isFinishing()) {
                // Only the top activity is resumed, so only it needs pausing.
                if (n == stack.size() - 1)
                    c.pause();
                c.stop().destroy();
                stack.remove(n);
                // After the removal, n equals the size only if the removed activity was the top.
                popped = popped || n == stack.size();
            }
        }
        // The activity now on top is resumed only when the top one went.
        if (popped && !stack.isEmpty())
            stack.get(stack.size() - 1).start().resume();
    }

    private static Class<?> ownClass(ComponentName cn) {
        // Only the app's own classes; other names and names that don't load give null.
        if (cn == null || !cn.getClassName().startsWith("m1.touch.cloud."))
            return null;
        try {
            return Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Every text shown on the activity in front, in view order. */
    public static java.util.List<String> texts() {
        java.util.List<String> out = new ArrayList<>();
        Activity a = current();
        if (a != null)
            collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        // Hidden views are skipped together with their children.
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++)
                collect(((ViewGroup) v).getChildAt(n), out);
    }

    /** The view with the tag on the activity in front (null if none). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(String tag) {
        Activity a = current();
        return a == null ? null : (T) a.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Taps the view with the tag, as a finger does. */
    public static void click(String tag) {
        View v = view(tag);
        if (v == null)
            throw new AssertionError("no view " + tag + " on " + current());
        v.performClick();
        pump(100);
    }

    /** Taps the text shown on the activity in front (the nearest clickable view that holds it). */
    public static void clickText(String text) {
        View v = find(current().getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener, as a tap on a row's label reaches
        // the row.
        while (v != null && !v.hasOnClickListeners())
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null)
            throw new AssertionError("nothing to tap holds " + text + " on " + current() + ": " + texts());
        v.performClick();
        pump(100);
    }

    private static View find(View v, String text) {
        // Depth-first, so the first shown match in view order wins.
        if (!v.isShown())
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                View f = find(((ViewGroup) v).getChildAt(n), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** Draws the activity in front into a PNG. */
    public static void screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        // At least 1×1, because createBitmap rejects a width or height of 0 (as for a view not yet
        // laid out).
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        java.io.File f = new java.io.File(path);
        // Creates target/screens/ on first use.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The sandbox keeps the app's classes between tests, and with them their statics; a new process
     * starts with them as the classes set them. The first call records them, later calls put them
     * back.
     */
    private static void resetStatics() {
        try {
            if (snapshot == null) {
                snapshot = new HashMap<>();
                for (String p : PACKAGES)
                    for (Class<?> c : classes(p))
                        record(c);
                return;
            }
            for (java.util.Map.Entry<Field, Object> e : snapshot.entrySet()) {
                Field f = e.getKey();
                // Final fields can't be set. Final collections and maps are refilled in place
                // instead; other final fields are never recorded.
                if (Modifier.isFinal(f.getModifiers())) {
                    Object now = f.get(null);
                    if (now instanceof Collection) {
                        ((Collection<Object>) now).clear();
                        ((Collection<Object>) now).addAll((Collection<Object>) e.getValue());
                    } else if (now instanceof java.util.Map) {
                        ((java.util.Map<Object, Object>) now).clear();
                        ((java.util.Map<Object, Object>) now).putAll((java.util.Map<Object, Object>) e.getValue());
                    }
                } else
                    f.set(null, e.getValue());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void record(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                continue;
            f.setAccessible(true);
            Object v = f.get(null);
            // A non-final field keeps only its reference, so changes inside the object it points
            // to are not undone. Final collections and maps are copied, because they change in
            // place.
            if (!Modifier.isFinal(f.getModifiers()))
                snapshot.put(f, v);
            else if (v instanceof Collection)
                snapshot.put(f, new ArrayList<>((Collection<Object>) v));
            else if (v instanceof java.util.Map)
                snapshot.put(f, new HashMap<>((java.util.Map<Object, Object>) v));
        }
    }

    private static java.util.List<Class<?>> classes(String pkg) throws Exception {
        java.util.List<Class<?>> out = new ArrayList<>();
        // The slash form finds the package's folder in each class-path root.
        java.util.Enumeration<URL> roots = Host.class.getClassLoader().getResources(pkg);
        while (roots.hasMoreElements()) {
            URL u = roots.nextElement();
            // Only folders on disk are scanned; classes inside jars keep their statics.
            if (!"file".equals(u.getProtocol()))
                continue;
            java.io.File dir = new java.io.File(u.toURI());
            // The part of the path before the package, e.g. "/x/classes/" for
            // "/x/classes/m1/touch/cloud" and "m1/touch/cloud".
            String base = dir.getPath().substring(0, dir.getPath().length() - pkg.length());
            java.util.List<java.io.File> files = new ArrayList<>();
            walk(dir, files);
            for (java.io.File f : files) {
                // Drops the base and ".class" (6 characters):
                // "/x/classes/m1/touch/cloud/main.class" becomes "m1.touch.cloud.main".
                String name = f.getPath().substring(base.length(), f.getPath().length() - 6).replace('/', '.');
                // Test classes and Host are skipped; resetting Host would wipe the snapshot and
                // stack in use. && binds tighter than ||.
                if (name.startsWith("m1.touch.cloud.") && name.endsWith("Test") || name.equals(Host.class.getName()))
                    continue;
                try {
                    // Initializing here runs the static initializers, so the recorded values are
                    // those the classes set.
                    out.add(Class.forName(name, true, Host.class.getClassLoader()));
                } catch (Throwable t) {
                    // a class that can't load outside its own use (none known) keeps its statics
                }
            }
        }
        return out;
    }

    private static void walk(java.io.File dir, java.util.List<java.io.File> out) {
        java.io.File[] files = dir.listFiles();
        // null when dir can't be listed.
        if (files == null)
            return;
        for (java.io.File f : files) {
            if (f.isDirectory())
                walk(f, out);
            else if (f.getName().endsWith(".class"))
                out.add(f);
        }
    }
}
