// Stand-in for the BASIC-to-Android runtime library: loads layouts and runs their designer scripts.
// A layout is res/layout/<name lower-cased>.xml, inflated into the given panel. Every view with an
// android:tag is handed to the module the BA belongs to: its field _<tag> (if any) gets the view,
// wrapped in the field's wrapper type, and the view's events go to the module's subs <tag>_click
// etc. Then designerscripts.LS_<name lower-cased>.LS_general moves the views by name.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        String file = name.toLowerCase(BA.cul);
        Context context = parent.getContext();
        // Layouts come from res/layout here, unlike B4A, which reads the designer's <name>.bal
        // file from the assets.
        int id = context.getResources().getIdentifier(file, "layout", context.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(context).inflate(id, parent, true);
        // The module is the BA's events target, or else the activity the BA runs in. A class as
        // target has static fields only, unless the activity is an instance of it.
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.context;
        Class<?> module = target instanceof Class ? (Class<?>) target : target.getClass();
        Object instance = target instanceof Class ? (module.isInstance(ba.context) ? ba.context : null) : target;
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
        try {
            for (int i = first; i < parent.getChildCount(); i++)
                bind(parent.getChildAt(i), ba, module, instance, views);
            Class<?> script;
            try {
                script = Class.forName(context.getPackageName() + ".designerscripts.LS_" + file);
            } catch (ClassNotFoundException e) {
                return;
            }
            LayoutValues lv = new LayoutValues();
            lv.Width = context.getResources().getDisplayMetrics().widthPixels;
            lv.Height = context.getResources().getDisplayMetrics().heightPixels;
            lv.Scale = BALayout.deviceScale;
            for (Method m : script.getMethods())
                if (m.getName().equals("LS_general"))
                    m.invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, size(parent, true, ba), size(parent, false, ba), BALayout.deviceScale);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba, Class<?> module, Object instance, HashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        if (v.getTag() instanceof String) {
            String tag = ((String) v.getTag()).toLowerCase(BA.cul);
            AbsObjectWrapper w = null;
            Field f = field(module, "_" + tag);
            if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType())) {
                Object owner = Modifier.isStatic(f.getModifiers()) ? null : instance;
                if (owner != null || Modifier.isStatic(f.getModifiers())) {
                    w = (AbsObjectWrapper) f.get(owner);
                    if (w == null) {
                        w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
                        f.set(owner, w);
                    }
                    w.setObject(v);
                }
            }
            ViewWrapper vw;
            if (w instanceof ViewWrapper) {
                vw = (ViewWrapper) w;
            } else {
                vw = new ConcreteViewWrapper();
                vw.setObject(v);
            }
            vw.innerInitialize(ba, tag, true);
            views.put(tag, new ViewWrapperAndAnchor(vw));
        }
        if (v instanceof ScrollView)
            ScrollViewWrapper.innerPanel((ScrollView) v);
        else if (v instanceof BALayout)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba, module, instance, views);
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        return null;
    }

    /**
     * A view's width or height in pixels: its layout size, else its measured size, else its parent's;
     * a panel not added to a parent yet takes the size of the activity's root.
     */
    private static int size(View v, boolean width, BA ba) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        if (s >= 0)
            return s;
        s = width ? v.getWidth() : v.getHeight();
        if (s > 0)
            return s;
        if (v.getParent() instanceof View)
            return size((View) v.getParent(), width, ba);
        return ba.vg == null || ba.vg == v ? s : size(ba.vg, width, ba);
    }
}
