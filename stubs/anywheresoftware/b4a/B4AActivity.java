// Stand-in for the BASIC-to-Android runtime library: what every activity module implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
