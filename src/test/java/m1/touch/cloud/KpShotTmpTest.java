package m1.touch.cloud;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KpShotTmpTest extends AppTest {
    @Test
    public void shots() throws Exception {
        openPanel("Home");
        Host.pump(1000);
        Host.screenshot("/tmp/kp/shot1.png");
        Host.click("fkeys_button");
        Host.screenshot("/tmp/kp/shot2.png");
        appglobals._usercode = "1234";
        Host.click("quick_away");
        Host.pump(3000);
        Host.click("keypad_button");
        Host.screenshot("/tmp/kp/shot4.png");
    }
}
