// Stand-in for a reflection library of the runtime: static fields and methods of Target by name,
// over java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetActivity(BA ba) {
        return ba.currentActivity();
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    // One argument given as text, converted to the named type.
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = type(type);
        // Only boolean and int text is parsed here; the library also converts text for the other
        // primitive types.
        Object value = t == boolean.class ? Boolean.parseBoolean(arg) : t == int.class ? Integer.parseInt(arg) : arg;
        return RunMethod4(method, new Object[] {value}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Object target = Target instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) Target).getObject() : Target;
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = type(types[i]);
        Method m = target.getClass().getMethod(method, classes);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    // "java.lang.int" and the like name primitive types.
    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.boolean": return boolean.class;
            case "java.lang.long": return long.class;
            case "java.lang.float": return float.class;
            case "java.lang.double": return double.class;
            default: return Class.forName(name);
        }
    }
}
