// Stand-in for the BASIC-to-Android runtime library: the screen values a designer script runs with.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
