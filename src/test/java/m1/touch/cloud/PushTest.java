/*
 * Delivers push messages the way the messaging service does, as broadcasts to the
 * firebasemessaging receiver, and checks the notifications the app posts through Robolectric's
 * shadow NotificationManager: channel, title, text, sound and the tap action. A logout message
 * must post nothing and log the user out. At start the app must subscribe its general and stored
 * topics, and turning on a zone notification must send the messaging token to the cloud.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

/** Push messages as the messaging service delivers them: a broadcast to the firebasemessaging receiver. */
public class PushTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager manager() {
        return app().getSystemService(NotificationManager.class);
    }

    private static void send(String title, String body) {
        Intent message = new Intent(app(), firebasemessaging.class).putExtra("body", body);
        // The title extra is added only when a title is given, so a message can arrive with no
        // title at all.
        app().sendBroadcast(title == null ? message : message.putExtra("title", title));
    }

    /** Sends the message and waits for the notification it shows. */
    private static Notification push(String title, String body) {
        // The count before sending lets the wait tell the new notification from earlier ones; the
        // last in the list is taken as the one just posted.
        int before = shadowOf(manager()).size();
        send(title, body);
        assertTrue(Host.waitUntil(() -> shadowOf(manager()).size() > before, 5000));
        List<Notification> all = shadowOf(manager()).getAllNotifications();
        return all.get(all.size() - 1);
    }

    private static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into "null" instead of a null that would fail the
        // equals checks.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void messageShowsOnTheNotificationChannelAndTapOpensTheApp() throws Exception {
        Notification n = push("Zone alarm", "Back door%%opened");
        assertEquals("Notification", n.getChannelId());
        // The shown title is the app's own, not the message's; "%%" in the body becomes a line
        // break.
        assertEquals("M1 Cloud", text(n, Notification.EXTRA_TITLE));
        assertEquals("Back door\nopened", text(n, Notification.EXTRA_TEXT));
        main before = (main) Host.current();
        n.contentIntent.send();
        // Tapping starts a new main activity, a different instance from the one shown before.
        assertTrue(Host.waitUntil(() -> Host.current() instanceof main && Host.current() != before, 5000));
        push(null, "Door open"); // a message with no title
        // Only the text is checked, on any posted notification, since the untitled message has no
        // title of its own to compare.
        assertTrue(shadowOf(manager()).getAllNotifications().stream().anyMatch(x -> text(x, Notification.EXTRA_TEXT).equals("Door open")));
    }

    @Test
    public void alertShowsOnTheAlarmChannelWithTheSharedAlarmSound() throws Exception {
        Notification n = push("Home", "Alert: Burglary Area 1");
        // This alert message goes to the Alarm channel, whose sound is the app's provider URI for
        // the asset.
        assertEquals("Alarm", n.getChannelId());
        assertEquals("Alert: Burglary Area 1", text(n, Notification.EXTRA_TEXT));
        android.net.Uri sound = manager().getNotificationChannel("Alarm").getSound();
        assertEquals("content://m1.touch.cloud.provider/PlanetM1%20Alarm%20Sound", String.valueOf(sound));
        // read through the provider; left open: closing its descriptor needs java.io opened to Robolectric
        InputStream shared = app().getContentResolver().openInputStream(sound);
        try (InputStream asset = app().getAssets().open("PlanetM1 Alarm Sound")) {
            // The bytes read through the provider must equal the bundled asset's bytes.
            assertTrue(java.util.Arrays.equals(asset.readAllBytes(), shared.readAllBytes()));
        }
    }

    @Test
    public void maintenanceMessageIsSilent() {
        Notification n = push("M1Cloud Maintenance Planned.", "Sunday 2am");
        assertEquals("M1Cloud Maintenance Planned.", text(n, Notification.EXTRA_TITLE));
        assertEquals("Sunday 2am", text(n, Notification.EXTRA_TEXT));
        NotificationChannel c = manager().getNotificationChannel(n.getChannelId());
        // The maintenance message keeps its own title and text, and its channel has neither sound
        // nor vibration.
        assertNull(c.getSound());
        assertTrue(!c.shouldVibrate());
    }

    @Test
    public void logoutMessageLogsOutAndShowsNothing() throws Exception {
        assertNotNull(login("demo", "demo1234"));
        assertEquals("demo", db._getglobalvalue(main.processBA, "username"));
        send("logout", "");
        assertNotNull(Host.waitFor(main.class, 10000));
        assertEquals("", db._getglobalvalue(main.processBA, "username"));
        // No notification at all is posted for the logout message; the username is cleared.
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void startSubscribesGeneralAndStoredTopicsAndTheNextChangeSendsTheToken() throws Exception {
        // A zone topic stored before the restart must be subscribed again at start, upper-cased as
        // the assertion expects.
        db._insertfirebase(main.processBA, "DEMO0001", "DEMO0001-zone-inalarm-002", "default");
        Host.stop();
        Host.start();
        assertTrue(FirebaseNotificationsService.topics.toString(), Host.waitUntil(() -> FirebaseNotificationsService.topics
                .containsAll(List.of("general", "DEMO0001-ZONE-INALARM-002")), 5000));
        String token = appglobals._firebasetoken;
        assertTrue(!token.isEmpty());
        openPanel("Home");
        // Turning on a zone notification (imageview7 on the zone control screen) is the change
        // that must carry the token to the cloud.
        Host.click("icon2");
        assertNotNull(Host.waitFor(m1zone.class, 10000));
        Host.waitUntil(() -> Host.texts().contains("Front Door"), 10000);
        Host.clickText("Front Door");
        assertNotNull(Host.waitFor(m1zonecontrol.class, 10000));
        Host.click("imageview7");
        assertTrue(Host.waitUntil(() -> cloud.received.stream()
                .anyMatch(m -> m.contains("AddFirebaseNotification") && m.contains("\"token\":\"" + token + "\"")), 10000));
    }
}
