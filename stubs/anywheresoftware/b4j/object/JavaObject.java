// Stand-in for the runtime's JavaObject: calls methods and reads fields of any object (or of a
// class, after InitializeStatic) by name, over java.lang.reflect.
package anywheresoftware.b4j.object;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    private boolean isStatic;

    // The activity shown for ba's module, or else ba's context (a service, the application).
    public void InitializeContext(BA ba) {
        Object a = ba.currentActivity();
        setObject(a != null ? a : ba.context);
        isStatic = false;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        isStatic = true;
        return this;
    }

    public Object GetField(String name) throws Exception {
        Field f = targetClass().getField(name);
        f.setAccessible(true);
        return f.get(isStatic ? null : getObject());
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    // The first public method of that name whose parameters take the arguments.
    public Object RunMethod(String method, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        for (Method m : targetClass().getMethods()) {
            if (!m.getName().equals(method) || !fits(m.getParameterTypes(), args))
                continue;
            m.setAccessible(true);
            return m.invoke(isStatic ? null : getObject(), args);
        }
        throw new NoSuchMethodException(targetClass().getName() + "." + method);
    }

    private Class<?> targetClass() {
        return isStatic ? (Class<?>) getObject() : getObject().getClass();
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t.isPrimitive())
                t = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass();
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
                return false;
        }
        return true;
    }
}
