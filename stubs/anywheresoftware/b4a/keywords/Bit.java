// Stand-in for the BASIC-to-Android runtime library: bitwise operations.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Not(int a) {
        return ~a;
    }

    public static int ParseInt(String value, int radix) {
        return Integer.parseInt(value, radix);
    }
}
