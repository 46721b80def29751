// Stand-in for the BASIC-to-Android runtime library (not served by any registry): the module
// context. Finds subs by lower-cased name and raises events into them.
package anywheresoftware.b4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static Handler handler = new Handler(Looper.getMainLooper());

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName { String value(); }

    public final Context context;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;

    public BA(Context context, Object eventsTarget) {
        this.context = context;
        this.eventsTarget = eventsTarget;
    }

    private Method findSub(String name) {
        if (eventsTarget == null)
            return null;
        if (htSubs == null) {
            htSubs = new HashMap<>();
            Class<?> c = eventsTarget instanceof Class ? (Class<?>) eventsTarget : eventsTarget.getClass();
            for (Method m : c.getDeclaredMethods())
                if (m.getName().startsWith("_"))
                    htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
        return htSubs.get(name.toLowerCase(cul));
    }

    public boolean subExists(String name) {
        return findSub(name) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        Method m = findSub(event);
        if (m == null)
            return null;
        try {
            m.setAccessible(true);
            return m.invoke(eventsTarget instanceof Class ? null : eventsTarget, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
