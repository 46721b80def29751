package m1.touch.cloud;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import anywheresoftware.b4a.keywords.Common;
import cloudstandin.CloudStandIn;

/** The app as it starts, against the cloud stand-in started in this JVM on free ports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected CloudStandIn cloud;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the cloud pick free ports, so runs don't clash over fixed ones.
        cloud = CloudStandIn.start(0, 0);
        // The broker address reaches the app through this property; the websocket port reaches it
        // through the settings written below.
        System.setProperty("m1.mqtt.broker", "tcp://127.0.0.1:" + cloud.mqttPort());
        Host.start();
        // Written after start, into the running app's settings.
        Host.pointAt("127.0.0.1", cloud.wsPort());
    }

    @After
    public void stopApp() {
        Host.stop();
        // The app closes its links first, while the cloud is still there to see them go.
        cloud.stop();
    }

    /** Logs in from the login screen and waits for the panel list. */
    protected selectservice login(String user, String password) {
        type("edittext1", user);
        type("edittext2", password);
        Host.click("label5");
        // Null when the panel list isn't in front within 15 s.
        return Host.waitFor(selectservice.class, 15000);
    }

    /**
     * Opens the panel of that name from the panel list (logging in as the demo user first if the login
     * screen is in front) and waits for the keypad, the default first screen of a panel.
     */
    protected m1keypad openPanel(String name) {
        if (Host.current() instanceof main)
            login("demo", "demo1234");
        // The list restarts after its reload, so a tap made before then could land on a list that
        // is about to be replaced.
        settleList();
        Host.clickText(name);
        // This result is ignored. Only the check after the second's pump counts, so a keypad that
        // closed again gives null.
        Host.waitFor(m1keypad.class, 30000);
        // let the keypad settle
        Host.pump(1000);
        return Host.waitFor(m1keypad.class, 1000);
    }

    /** Once MQTT is up the app reloads the panel list (GetUserServices) and starts it again: waits for that. */
    protected void settleList() {
        int n;
        // The loop ends once a 1.5 s pump brings no new message, no payment is being processed,
        // MQTT is connected and GetUserServices has arrived, or after 20 s either way.
        long end = System.currentTimeMillis() + 20000;
        do {
            n = cloud.received.size();
            Host.pump(1500);
        } while ((n != cloud.received.size() || appglobals._isprocessingpayments || !mqttUp()
                || !cloud.received.toString().contains("GetUserServices")) && System.currentTimeMillis() < end);
    }

    private static boolean mqttUp() {
        return starter._mqttclient != null && starter._mqttclient.IsInitialized() && starter._mqttclient.getConnected();
    }

    /** How many of the messages the cloud received hold the text. */
    protected long received(String text) {
        synchronized (cloud.received) {
            return cloud.received.stream().filter(m -> m.contains(text)).count();
        }
    }

    /** The text of the view with the tag on the screen in front ("" while there is none). */
    protected static String text(String tag) {
        TextView v = Host.view(tag);
        // "" rather than null, so callers can compare without a null check.
        return v == null ? "" : v.getText().toString();
    }

    /** Whether the view with the tag is on the screen in front and shown. */
    protected static boolean shows(String tag) {
        View v = Host.view(tag);
        return v != null && v.isShown();
    }

    /** Whether the image view with the tag shows the asset's picture. */
    protected static boolean shows(String tag, String asset) {
        return shows(((ImageView) Host.view(tag)).getDrawable(), asset);
    }

    /** Whether the drawable is the asset's picture. */
    protected static boolean shows(Drawable d, String asset) {
        try {
            // Pixel comparison. A drawable that isn't a bitmap never counts as the asset.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(Common.LoadBitmap(Common.File.getDirAssets(), asset).getObject());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    protected static void type(String tag, String text) {
        ((android.widget.EditText) Host.view(tag)).setText(text);
    }
}
