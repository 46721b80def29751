/*
 * Drives the keypad screen of the panel opened as "Home" through the app's own views and checks
 * what it shows against the panel state that KeypadFrames sets and reads on the cloud object. Each
 * test opens the panel through openPanel, clicks views by tag or by visible text, then polls with
 * Host.waitUntil because status arrives from the cloud asynchronously. Changes made through
 * KeypadFrames act as the panel changing on its own, while armStatus reads back what the app's
 * commands did to an area.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;

import cloudstandin.KeypadFrames;

public class KeypadTest extends AppTest {
    /**
     * Panel account that KeypadFrames addresses and that outgoing frames carry right after
     * "send//".
     */
    private static final String HOME = "DEMO0001";

    @Test
    public void showsPanelAreaArmAndReadyStatusAndFollowsAsFrames() {
        openPanel("Home");
        // The first status reaches the screen only after the cloud answers, so the test waits for
        // it before reading the other labels.
        assertTrue(Host.waitUntil(() -> text("status2").equals("Disarmed"), 10000));
        assertEquals("Home", text("connection_name"));
        assertEquals("House", text("status1"));
        assertEquals("Ready To Arm", text("label1"));
        // Only area 1 changes here, and label1 must follow it without the panel being reopened.
        KeypadFrames.setReady(cloud, HOME, 1, false);
        assertTrue(text("label1"), Host.waitUntil(() -> text("label1").equals("Not Ready To Arm"), 10000));
    }

    @Test
    public void quickArmAwayArmsTheAreaWithExitCountdown() {
        openPanel("Home");
        // With a user code already set, quick-arm sends at once;
        // withoutUserCodeArmingAsksForItThenSavesAndUsesIt covers the prompt shown when none is
        // set.
        appglobals._usercode = "1234";
        Host.click("fkeys_button");
        Host.click("quick_away");
        assertTrue(text("status2"), Host.waitUntil(() -> text("status2").startsWith("Armed Away - Exit "), 10000));
        // armStatus gives one character for the area: '1' after Away here, '0' after Disarm in
        // codeTypedOnKeypadDisarms.
        assertEquals('1', KeypadFrames.armStatus(cloud, HOME, 1));
    }

    @Test
    public void codeTypedOnKeypadDisarms() {
        openPanel("Home");
        appglobals._usercode = "1234";
        Host.click("fkeys_button");
        Host.click("quick_stay");
        assertTrue(Host.waitUntil(() -> text("status2").startsWith("Armed Stay"), 10000));
        Host.click("keypad_button");
        for (String key : new String[] {"1", "2", "3", "4"})
            Host.clickText(key);
        // label3 echoes one asterisk per digit, so four keys give four asterisks and never the
        // digits themselves.
        assertEquals("****", text("label3"));
        Host.clickText("Disarm");
        assertTrue(text("status2"), Host.waitUntil(() -> text("status2").equals("Disarmed"), 10000));
        assertEquals('0', KeypadFrames.armStatus(cloud, HOME, 1));
    }

    @Test
    public void withoutUserCodeArmingAsksForItThenSavesAndUsesIt() throws Exception {
        openPanel("Home");
        Host.click("fkeys_button");
        Host.click("quick_night");
        // Without a code, quick_night opens the popup_black card instead of arming; saving the
        // code closes it and the arm then goes ahead.
        assertTrue(shows("popup_black"));
        type("user_code", "1234");
        Host.click("setusercode");
        assertFalse(shows("popup_black"));
        assertTrue(text("status2"), Host.waitUntil(() -> text("status2").startsWith("Armed Night"), 10000));
        // The typed code is stored for this panel account, not only held in appglobals.
        assertEquals("1234", db._getusercode(null, HOME));
    }

    @Test
    public void areaNotReadyFailsToArmAndShowsFailCard() {
        openPanel("Home");
        appglobals._usercode = "1234";
        // Area 1 is made not ready before arming, so the away request fails, the status stays
        // Disarmed and the fail card stays until failtoarmmsgfail is clicked.
        KeypadFrames.setReady(cloud, HOME, 1, false);
        assertTrue(Host.waitUntil(() -> text("label1").equals("Not Ready To Arm"), 10000));
        Host.click("fkeys_button");
        Host.click("quick_away");
        assertTrue(Host.waitUntil(() -> shows("failtoarmpopup_msg_bg"), 10000));
        assertEquals("Disarmed", text("status2"));
        Host.click("failtoarmmsgfail");
        assertFalse(shows("failtoarmpopup_msg_bg"));
    }

    @Test
    public void chosenKeypadAndAreaSetTheStatusShown() {
        openPanel("Home");
        // Waits until the driver has assigned area 2 to keypad index 2, so choosing Garage Keypad
        // shows that area.
        assertTrue(Host.waitUntil(() -> "2".equals(starter._m1driver._keypad_assigned_areas[2]), 10000));
        // Area 2 is made not ready before switching, so label1 shows its state while area 1 stays
        // ready.
        KeypadFrames.setReady(cloud, HOME, 2, false);
        Host.click("menu_button");
        Host.clickText("Garage Keypad");
        assertEquals("Garage", text("status1"));
        assertTrue(text("label1"), Host.waitUntil(() -> text("label1").equals("Not Ready To Arm"), 10000));
        // Clicking the area name lists areas; picking House goes back to area 1 and its Ready To
        // Arm label.
        Host.click("status1");
        Host.clickText("House");
        assertEquals("House", text("status1"));
        assertEquals("Ready To Arm", text("label1"));
    }

    @Test
    public void functionKeyIsPressedOnChosenKeypadAndShowsItsLight() {
        openPanel("Home");
        Host.click("fkeys_button");
        Host.click("fkey2");
        // The key's background changes only when the panel reports that function key's light, so
        // the color is polled and compared as a full ARGB value.
        assertTrue(Host.waitUntil(() -> ((ColorDrawable) Host.view("fkey2").getBackground()).getColor() == 0xFF43A047, 10000));
        // Only the prefix is matched: the frame must be addressed to HOME and start with this
        // function-key body.
        assertTrue(cloud.received.toString(), cloud.received.stream().anyMatch(m -> m.startsWith("send//" + HOME + "//09kf01200")));
    }

    @Test
    public void nameSyncShowsSyncCardUntilItEnds() {
        openPanel("Home");
        Host.view("connection_name").performClick();
        // task by task: the cloud's reply may come within one step of the looper
        for (int n = 0; n < 20 && !shows("popup_msg_bg"); n++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shows("popup_msg_bg"));
        assertTrue(Host.waitUntil(() -> !shows("popup_msg_bg"), 15000));
        // Once the sync card is gone the area name is still House.
        assertEquals("House", text("status1"));
    }

    @Test
    public void programmingSessionShowsRpModeUntilItEnds() {
        openPanel("Home");
        // Starting a programming session must move the app to elkrpmode; ending it brings back
        // m1keypad and finishes the rp-mode screen.
        KeypadFrames.programming(cloud, HOME, true);
        elkrpmode rp = Host.waitFor(elkrpmode.class, 10000);
        assertNotNull(rp);
        KeypadFrames.programming(cloud, HOME, false);
        assertNotNull(Host.waitFor(m1keypad.class, 10000));
        assertTrue(rp.isFinishing());
    }

    @Test
    public void bottomMenuOpensMenuScreensAndMore() {
        m1keypad k = openPanel("Home");
        Host.click("icon2");
        assertNotNull(Host.waitFor(m1zone.class, 5000));
        // Switching screens from the bottom menu finishes the keypad rather than keeping it under
        // the new screen.
        assertTrue(k.isFinishing());
        // Restarts the keypad from m1zone's processBA so icon5 is checked from a fresh keypad.
        anywheresoftware.b4a.keywords.Common.StartActivity(m1zone.processBA, m1keypad.getObject());
        assertNotNull(Host.waitFor(m1keypad.class, 5000));
        Host.click("icon5");
        assertNotNull(Host.waitFor(appmore.class, 5000));
    }
}
