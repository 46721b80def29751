package m1.touch.cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import cloudstandin.CloudStandIn;

/** The app as it starts, against the cloud stand-in started in this JVM on free ports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected CloudStandIn cloud;

    @Before
    public void startApp() throws Exception {
        cloud = CloudStandIn.start(0, 0);
        System.setProperty("m1.mqtt.broker", "tcp://127.0.0.1:" + cloud.mqttPort());
        Host.start();
        Host.pointAt("127.0.0.1", cloud.wsPort());
    }

    @After
    public void stopApp() {
        Host.stop();
        cloud.stop();
    }

    /** Logs in from the login screen and waits for the panel list. */
    protected selectservice login(String user, String password) {
        type("edittext1", user);
        type("edittext2", password);
        Host.click("label5");
        return Host.waitFor(selectservice.class, 15000);
    }

    protected static void type(String tag, String text) {
        ((android.widget.EditText) Host.view(tag)).setText(text);
    }
}
