// Stand-in for the runtime's object serializer (own format, no Android classes, so the cloud
// stand-in uses it too): null, strings, numbers, booleans, chars, byte arrays, lists, maps (also
// inside List/Map wrappers) and the app's types (objects written as their class name and public
// fields, rebuilt by reflection on the other side, where the class must be on the class path).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4XSerializator {
    private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOLEAN = 6,
            BYTES = 7, LIST = 8, MAP = 9, TYPE = 10, SHORT = 11, BYTE = 12, CHAR = 13;

    /**
     * The bytes use this stub's own uncompressed tag format, which only this class can read back,
     * unlike the library's serializer, which compresses its output and keeps one format that all
     * of the library's platforms can read.
     */
    public byte[] ConvertObjectToBytes(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(new DataOutputStream(bytes), o);
        return bytes.toByteArray();
    }

    public Object ConvertBytesToObject(byte[] data) throws Exception {
        return read(new DataInputStream(new ByteArrayInputStream(data)));
    }

    private static void write(DataOutputStream out, Object o) throws Exception {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            out.writeByte(STRING);
            writeBytes(out, ((String) o).getBytes(StandardCharsets.UTF_8));
        } else if (o instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Character) {
            out.writeByte(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            out.writeByte(BYTES);
            writeBytes(out, (byte[]) o);
        } else if (o instanceof java.util.List) {
            out.writeByte(LIST);
            out.writeInt(((java.util.List<?>) o).size());
            for (Object x : (java.util.List<?>) o)
                write(out, x);
        } else if (o instanceof java.util.Map) {
            out.writeByte(MAP);
            out.writeInt(((java.util.Map<?, ?>) o).size());
            for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else {
            out.writeByte(TYPE);
            out.writeUTF(o.getClass().getName());
            java.util.List<Field> fields = new ArrayList<Field>();
            for (Field f : o.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers()))
                    fields.add(f);
            out.writeInt(fields.size());
            for (Field f : fields) {
                out.writeUTF(f.getName());
                write(out, f.get(o));
            }
        }
    }

    private static Object read(DataInputStream in) throws Exception {
        int tag = in.readByte();
        switch (tag) {
            case NULL: return null;
            case STRING: return new String(readBytes(in), StandardCharsets.UTF_8);
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case FLOAT: return in.readFloat();
            case SHORT: return in.readShort();
            case BYTE: return in.readByte();
            case BOOLEAN: return in.readBoolean();
            case CHAR: return in.readChar();
            case BYTES: return readBytes(in);
            case LIST: {
                int n = in.readInt();
                java.util.List<Object> l = new ArrayList<Object>(n);
                for (int i = 0; i < n; i++)
                    l.add(read(in));
                return l;
            }
            case MAP: {
                int n = in.readInt();
                java.util.Map<Object, Object> m = new LinkedHashMap<Object, Object>();
                for (int i = 0; i < n; i++)
                    m.put(read(in), read(in));
                return m;
            }
            case TYPE: {
                Class<?> c = Class.forName(in.readUTF());
                Object o = c.getDeclaredConstructor().newInstance();
                int n = in.readInt();
                for (int i = 0; i < n; i++) {
                    Field f = c.getField(in.readUTF());
                    Object v = read(in);
                    if (AbsObjectWrapper.class.isAssignableFrom(f.getType()) && !(v instanceof AbsObjectWrapper))
                        v = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v);
                    f.set(o, v);
                }
                return o;
            }
            default: throw new IOException("Unknown tag " + tag);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }
}
