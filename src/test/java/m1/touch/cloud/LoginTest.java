/*
 * Drives the login screen and its side menu against the cloud, checking the panel list a good
 * login reaches, the messages for wrong or empty input, auto-login across a restart, and app
 * settings that later logins use. Requests are counted with received, and restart stops and starts
 * the app host as a fresh launch would.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {
    @Test
    public void demoUserSeesPanelsWithStatusAndExpiry() {
        // The login must succeed; the pump then lets the panel rows and their status lines fill
        // in.
        assertNotNull(login("demo", "demo1234"));
        Host.pump(500);
        java.util.List<String> t = Host.texts();
        assertTrue(t.toString(), t.contains("Home") && t.contains("Office") && t.contains("Cabin"));
        // The demo account's service status line reads expired.
        assertTrue(t.toString(), t.contains("Service Status: Service Expired"));
    }

    @Test
    public void wrongPasswordShowsLoginError() {
        type("edittext1", "demo");
        type("edittext2", "wrong");
        Host.click("label5");
        // Waits up to 15 seconds because the error only comes back from the cloud.
        assertTrue(Host.texts().toString(), Host.waitUntil(
                () -> Host.texts().contains("Login Error") && Host.texts().contains("Wrong Username or Password"), 15000));
    }

    @Test
    public void emptyUserNameOrPasswordSaysWhichAndSendsNothing() {
        type("edittext2", "demo1234");
        Host.click("label5");
        // Empty fields are caught before anything is sent: the user name first, then the password.
        assertEquals("You forgot to enter in a username", message());
        type("edittext1", "demo");
        type("edittext2", "");
        Host.click("label5");
        assertEquals("You forgot to enter in a password", message());
        Host.pump(1500);
        // Even after a pump, no Login request may have reached the cloud.
        assertEquals(0, received("\"Login\""));
    }

    @Test
    public void autoLoginTickedLogsInAtNextStartUntickedDoesNot() {
        Host.click("autologinlabel"); // ticked at first: untick
        assertNotNull(login("demo", "demo1234"));
        // With auto-login off, the restart stays on main and the count stays at one Login.
        restart();
        Host.pump(2000);
        assertTrue(String.valueOf(Host.current()), Host.current() instanceof main);
        assertEquals(1, received("\"Login\""));
        Host.click("autologinlabel");
        assertNotNull(login("demo", "demo1234"));
        restart();
        assertNotNull(Host.waitFor(selectservice.class, 15000));
        // Three logins: the first, the second after ticking, and the automatic one at restart that
        // leads to selectservice.
        assertEquals(3, received("\"Login\""));
    }

    @Test
    public void sideMenuOpensAppSettingsWhoseValuesTheNextLoginUses() throws Exception {
        Host.pointAt("", 1);
        Host.view("imageview1").performLongClick();
        assertTrue(Host.waitUntil(() -> main.mostCurrent._slidingsidebar._isopen, 3000));
        Host.click("appsettings_button");
        assertNotNull(Host.waitFor(appsetting.class, 5000));
        type("server_ip", "127.0.0.1");
        // Points the app at the cloud's local WebSocket port.
        type("server_port", String.valueOf(cloud.wsPort()));
        type("connection_timeout", "5");
        ((CheckBox) Host.view("open_last_panel")).setChecked(true);
        Host.click("save_button");
        assertNotNull(Host.waitFor(main.class, 5000));
        assertEquals("127.0.0.1", db._getglobalvalue(main.processBA, "server_ip"));
        assertEquals(String.valueOf(cloud.wsPort()), db._getglobalvalue(main.processBA, "server_port"));
        assertEquals("5", db._getglobalvalue(main.processBA, "connection_timeout"));
        // The ticked open_last_panel box is expected stored under extra6 as "1".
        assertEquals("1", db._getglobalvalue(main.processBA, "extra6"));
        // The connection timeout value is applied to appglobals at once as well.
        assertEquals(5, appglobals._retrylimit);
        assertNotNull(login("demo", "demo1234"));
    }

    @Test
    public void cancelWhileLoggingInHidesTheConnectingPanel() {
        // The panel shows as soon as the login click runs, and cancel must hide it again.
        View panel = Host.view("connecting_panel");
        type("edittext1", "demo");
        type("edittext2", "demo1234");
        Host.view("label5").performClick();
        assertTrue(panel.isShown());
        Host.view("logging_in_cancel_button").performClick();
        assertFalse(panel.isShown());
    }

    /**
     * Message of the most recent alert dialog, where the empty-field warnings appear.
     */
    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Stops and starts the app host so the next screen is what a new launch shows.
     */
    private static void restart() {
        Host.stop();
        Host.start();
    }
}
