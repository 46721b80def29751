/*
 * Drives the app's panel list through the test host: logging in, opening panels, the cards shown
 * for panels that are expiring, expired or not connected, pushes from the cloud that change the
 * list, logging out and an unreachable cloud. Each step is checked against the messages the fake
 * cloud recorded, the values the app stored and the screen now current. The helpers return to the
 * list by starting its activity directly, and match card texts by prefix.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PanelListTest extends AppTest {
    /**
     * Matches by prefix, so a card message is found even when more words follow it.
     */
    private static boolean showsText(String start) {
        return Host.texts().stream().anyMatch(t -> t.startsWith(start));
    }

    /** Back to the panel list, as the panel screens' menu does. */
    private static void backToList() {
        // Starts the list from whatever screen is current; the wait and the pump let it draw
        // before the next click by text, which only finds what is on screen.
        Host.current().startActivity(new Intent(Host.current(), selectservice.class));
        Host.waitFor(selectservice.class, 5000);
        Host.pump(500);
    }

    @Test
    public void openingAPanelSyncsItsNamesOnceAndOpensTheKeypad() {
        assertNotNull(openPanel("Home"));
        // Exactly one SetAccount and one GetName for the account show that the first opening syncs
        // once; zone 1's name below comes from that sync.
        assertEquals(1, received("\"SetAccount\", \"Value\": \"DEMO0001\""));
        assertEquals(1, received("\"GetName\", \"Value\": \"DEMO0001\""));
        assertTrue(received("\"GetAllStatus\", \"Value\":\"DEMO0001\"") > 0);
        assertEquals("Front Door", starter._m1driver._zonebuffer[1]);
        // the panel's frames come on the account's topic: the clock the app asked for (rr) arrives
        assertTrue(Host.waitUntil(() -> !starter._m1driver._date_time_hour_text.equals(""), 5000));

        // Opening the same panel again must not sync again: the GetName count is still one after
        // both openings.
        backToList();
        assertNotNull(openPanel("Home"));
        assertEquals(1, received("\"GetName\""));
    }

    @Test
    public void aPanelExpiringSoonShowsTheExpiryCard() {
        login("demo", "demo1234");
        settleList();
        // Office is expected to show the three-day expiry card; "msglater" dismisses it and the
        // panel still opens to the keypad.
        Host.clickText("Office");
        assertTrue(Host.texts().toString(), showsText("Your M1 Service will expire in 3 days."));
        Host.click("msglater");
        assertNotNull(Host.waitFor(m1keypad.class, 30000));
        Host.pump(1000);

        backToList();
        Host.clickText("Office");
        // The OK button is clicked on the view itself and the renewal screen is read from the next
        // started activity, not waited for.
        Host.view("msgok").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(upgradeservice.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void panelsThatCantBeControlledSayWhyAndDontOpen() {
        login("demo", "demo1234");
        settleList();
        // Each pair is a status set on the cloud and the opening of the card it must show.
        String[][] cases = {{"Connection Pending", "Your M1 Panel hasn't yet connected to the cloud."},
                {"Connection Issue", "This panel has lost communication to the cloud."},
                {"Syncing (M1 -> Cloud)", "Your M1 is synchronizing with the cloud."}};
        for (String[] c : cases) {
            cloud.setStatus("DEMO0001", c[0]);
            // The list is reopened after each status change so the click acts on the new status.
            backToList();
            Host.clickText("Home");
            assertTrue(c[0] + ": " + Host.texts(), showsText(c[1]));
            // Closing the card leaves a plain list for the next case.
            Host.click("msglater_servicemsg");
        }
        // The last status set (syncing) still holds, so a second click without reopening the list
        // must show its card again.
        Host.clickText("Home"); // on the same list, once the card is closed
        assertTrue(Host.texts().toString(), showsText("Your M1 is synchronizing with the cloud."));
        backToList();
        Host.clickText("Cabin");
        assertTrue(Host.texts().toString(), showsText("This service has expired and needs to be renewed"));
        // No SetAccount at all over the whole test, and the list still current, means none of
        // these panels opened.
        assertEquals(0, received("SetAccount"));
        assertTrue(Host.current() instanceof selectservice);
    }

    @Test
    public void withOpenLastPanelOnLoggingInOpensTheLastPanel() throws Exception {
        // The test turns on the global value extra6 before the first opening, which records Home
        // as the last panel.
        db._setglobalvalue(main.processBA, "extra6", "1");
        assertNotNull(openPanel("Home"));

        // After the restart the login screen is filled in by hand; logging in must then lead
        // straight to the keypad.
        Host.stop();
        Host.start();
        type("edittext1", "demo");
        type("edittext2", "demo1234");
        Host.click("label5");
        assertNotNull(Host.waitFor(m1keypad.class, 20000));
        // Two SetAccounts: one from the first opening, one from the automatic reopening after
        // login.
        assertEquals(2, received("\"SetAccount\", \"Value\": \"DEMO0001\""));
    }

    @Test
    public void statusAndExpiryPushedByTheCloudUpdateTheList() {
        login("demo", "demo1234");
        settleList();
        cloud.setStatus("DEMO0002", "Connection Issue");
        // The list is not reopened here, so the new status can only come from the cloud's push.
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains("Service Status: Connection Issue"), 5000));

        // a renewal while a panel is open: the app leaves the panel for the renewed list
        assertNotNull(openPanel("Home"));
        cloud.setExpiry("DEMO0003", 30);
        assertNotNull(Host.waitFor(selectservice.class, 5000));
        assertTrue(Host.waitUntil(() -> Host.texts().contains("Service Expiry: " + LocalDate.now().plusDays(30)), 5000));
        assertFalse(Host.texts().contains("Service Status: Service Expired"));
        // Leaving the open panel for the renewed list removes that panel's account once.
        assertEquals(1, received("\"RemoveAccount\", \"Value\": \"DEMO0001\""));
    }

    @Test
    public void loggingOutForgetsTheUserAndClosesTheLinks() throws Exception {
        ((CheckBox) Host.view("auto_login")).setChecked(true);
        assertNotNull(login("demo", "demo1234"));
        settleList();
        // With auto_login ticked the username is stored on login.
        assertEquals("demo", db._getglobalvalue(main.processBA, "username"));

        Host.click("logout_button");
        assertNotNull(Host.waitFor(main.class, 5000));
        // Logging out clears both stored credentials and disconnects the websocket and the MQTT
        // client.
        assertEquals("", db._getglobalvalue(main.processBA, "username"));
        assertEquals("", db._getglobalvalue(main.processBA, "password"));
        assertFalse(starter._clouddriver._ws.getConnected());
        assertFalse(starter._mqttclient.getConnected());

        // Logging in must still work once both links are closed.
        assertNotNull(login("demo", "demo1234"));
    }

    @Test
    public void whenTheCloudCantBeReachedTheAppSaysSoAndOffersToLogInAgain() throws Exception {
        int closed;
        // Binding port 0 gets a free port; closing the socket at once leaves a port nothing
        // listens on, so the app's connection to it fails.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Host.pointAt("127.0.0.1", closed);
        type("edittext1", "demo");
        type("edittext2", "demo1234");
        Host.click("label5");
        assertNotNull(Host.waitFor(connectionlost.class, 25000));
        assertTrue(Host.texts().toString(), showsText("The app couldn't reach the cloud service."));

        Host.click("loginagain");
        assertNotNull(Host.waitFor(main.class, 5000));
    }
}
