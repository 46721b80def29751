// Stand-in for the BASIC-to-Android runtime library: the last exception caught by the app.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        Exception e = getObjectOrNull();
        return e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString();
    }

    @Override
    public String toString() {
        return String.valueOf(getObjectOrNull());
    }
}
