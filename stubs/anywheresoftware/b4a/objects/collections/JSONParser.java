// Stand-in for the BASIC-to-Android runtime library: JSON text to and from maps and lists, over
// org.json. Parsed objects are java.util.Map (LinkedHashMap) and arrays java.util.List.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap(new JSONObject(text)));
        return m;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String k = it.next();
            m.put(k, toValue(o.get(k)));
        }
        return m;
    }

    private static Object toValue(Object v) throws JSONException {
        if (v instanceof JSONObject)
            return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            java.util.List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++)
                l.add(toValue(a.get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) throws JSONException {
            json = (JSONObject) toJson(map.getObject());
        }

        public String ToString() {
            return json.toString();
        }

        // Maps, lists and their wrappers become JSON objects and arrays.
        private static Object toJson(Object v) throws JSONException {
            if (v instanceof Map || v instanceof List)
                v = ((AbsObjectWrapper<?>) v).getObjectOrNull();
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List<?>) v)
                    a.put(toJson(x));
                return a;
            }
            return v == null ? JSONObject.NULL : v;
        }
    }
}
