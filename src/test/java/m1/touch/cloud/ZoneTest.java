package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

/** The zone list and a zone's control screen, against the demo panel "Home" (DEMO0001). */
public class ZoneTest extends AppTest {
    /** Opens the panel and its zone list from the bottom menu (icon2 is zones by default). */
    private void zones() {
        openPanel("Home");
        Host.click("icon2");
        assertNotNull(Host.waitFor(m1zone.class, 10000));
    }

    /** Taps the zone in the list and waits for its control screen and the panel's voltage answer. */
    private void zone(String name) {
        // The result is ignored; clickText fails if the zone never shows.
        Host.waitUntil(() -> Host.texts().contains(name), 10000);
        Host.clickText(name);
        assertNotNull(Host.waitFor(m1zonecontrol.class, 10000));
        Host.waitUntil(() -> !text("label9").isEmpty(), 10000);
    }

    @Test
    public void listShowsNamedZonesWithTheStatusThePanelReports() {
        openPanel("Home");
        // the app knows no zone status yet: the list can only learn it from the panel's ZS answer
        assertFalse("9".equals(starter._m1driver._status_zone[4]));
        Host.click("icon2");
        assertNotNull(Host.waitFor(m1zone.class, 10000));
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains("Violated"), 10000));
        List<String> t = Host.texts();
        // Each status is the text right after its zone's name.
        int door = t.indexOf("Front Door"), window = t.indexOf("Kitchen Window"), garage = t.indexOf("Garage Door");
        assertEquals(t.toString(), "Normal", t.get(door + 1));
        assertEquals(t.toString(), "Violated", t.get(window + 1));
        assertEquals(t.toString(), "Trouble", t.get(garage + 1));
        assertTrue(t.toString(), t.contains("Living Room Motion") && t.contains("Back Door"));
        // a row filled before the panel's answer leaves the rest of the first opening running
        assertTrue(shows("icon1", "keypad_icon1.png") && shows("icon2", "zones_icon.png"));
        // By default icon4 shows lights; OutputTest stores a menu with tasks there instead.
        assertTrue(shows("icon3", "outputs_icon.png") && shows("icon4", "lights_icon.png"));
    }

    @Test
    public void tappingAZoneShowsItsNameNumberDefinitionStatusAndVoltage() throws Exception {
        zones();
        zone("Kitchen Window");
        // The definition arrives separately from the voltage, so it needs its own wait.
        Host.waitUntil(() -> !text("label7").isEmpty(), 10000);
        assertEquals("Kitchen Window", text("label3"));
        assertEquals("4", text("label5"));
        assertEquals("Burglar Perimeter Instant", text("label7"));
        assertEquals("Violated", text("label11"));
        assertEquals("7.2v", text("label9"));

        // after a restart the panel opens from what is stored; the definitions it then sends are stored for it
        db._updatevalue(m1zonecontrol.processBA, "", "definitions", "definition1", "DEMO0001");
        Host.stop();
        Host.start();
        zones();
        zone("Front Door");
        assertTrue(Host.waitUntil(() -> "Burglar Entry/Exit 1".equals(db._database_app.ExecQuerySingleResult2(
                "SELECT definition1 FROM definitions WHERE M1Account=?", new String[] {"DEMO0001"})), 10000));
    }

    @Test
    public void bypassAndUnbypassFollowThePanelsAnswer() {
        zones();
        appglobals._usercode = "1234"; // as the set-user-code pop-up leaves it
        zone("Front Door");
        assertEquals("Normal", text("label11"));
        assertTrue(shows("imageview1", "zone_unbypassed@2x.png"));
        Host.click("imageview1");
        assertTrue(Host.waitUntil(() -> text("label11").equals("Bypassed"), 10000));
        assertTrue(shows("imageview1", "zone_bypassed@2x.png"));
        // The first two characters and the tail are left open in the match; the frame must carry
        // the user code set above.
        assertTrue(cloud.received.toString(), cloud.received.stream().anyMatch(m -> m.matches("send//DEMO0001//..zb0011001234.*")));
        Host.click("imageview1");
        assertTrue(Host.waitUntil(() -> text("label11").equals("Normal"), 10000));
        assertTrue(shows("imageview1", "zone_unbypassed@2x.png"));
    }

    @Test
    public void zoneNotificationsAreStoredSentAndSubscribedAndUndone() throws Exception {
        zones();
        zone("Back Door");
        String[][] boxes = {{"imageview7", "secure"}, {"imageview6", "notsecure"}, {"imageview8", "bypass"},
                {"imageview9", "unbypass"}, {"imageview10", "inalarm"}};
        for (String[] box : boxes) {
            // Back Door's topic. It is stored in the case given here but subscribed upper-cased.
            String topic = "DEMO0001-zone-" + box[1] + "-002";
            Host.click(box[0]);
            assertTrue(Host.waitUntil(() -> FirebaseNotificationsService.topics.contains(topic.toUpperCase()), 10000));
            assertTrue(db._hasfirebasetopic(m1zonecontrol.processBA, "DEMO0001", topic));
            assertTrue(shows(box[0], "check.png"));
            Host.click(box[0]);
            assertTrue(Host.waitUntil(() -> cloud.received.stream().anyMatch(m -> m.contains("RemoveFirebaseNotification") && m.contains(topic)), 10000));
            // Lets the unsubscribe and the database delete finish after the remove message before
            // checking them.
            Host.pump(300);
            assertFalse(FirebaseNotificationsService.topics.contains(topic.toUpperCase()));
            assertFalse(db._hasfirebasetopic(m1zonecontrol.processBA, "DEMO0001", topic));
            assertTrue(shows(box[0], "nocheck.png"));
        }
    }

    @Test
    public void backReturnsToTheList() {
        zones();
        zone("Front Door");
        Host.click("back_button");
        assertNotNull(Host.waitFor(m1zone.class, 10000));
        zone("Front Door");
        Host.current().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertNotNull(Host.waitFor(m1zone.class, 10000));
    }
}
