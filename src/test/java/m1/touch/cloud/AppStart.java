package m1.touch.cloud;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app through the host against the cloud stand-in started in
 * this JVM, prints the visible texts of each screen it reaches and saves a screenshot of each into
 * target/screens/. Its name doesn't end in Test, so normal test runs skip it:
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void run() throws Exception {
        show("login");
        // Null means the panel list didn't come within 15 s. The screen's texts show where it
        // stopped.
        if (login("demo", "demo1234") == null)
            throw new AssertionError("no panel list after logging in: " + Host.texts());
        // Gives the list a second to fill in before its screenshot.
        Host.pump(1000);
        show("panels");
        if (openPanel("Home") == null)
            throw new AssertionError("no keypad after tapping Home: " + Host.texts());
        show("keypad");
    }

    /**
     * Each text goes on one line, with its newlines shown as " / ".
     */
    private static void show(String name) throws Exception {
        String file = "target/screens/" + name + ".png";
        Host.screenshot(file);
        System.out.println("== " + Host.current().getClass().getSimpleName() + " (" + file + ")");
        for (String t : Host.texts())
            System.out.println("   " + t.replace("\n", " / "));
    }
}
