// Stand-in for the BASIC-to-Android runtime library: an XML parser. The app only creates one.
package anywheresoftware.b4a.objects;

/**
 * Empty here, while the runtime's parser has Initialize and Parse methods.
 */
public class SaxParser {
}
