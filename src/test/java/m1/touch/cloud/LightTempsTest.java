/*
 * Exercises the light and temperature screens opened from the keypad's bottom menu, checking each
 * value shown against what the panel reports and each command against the frames the cloud
 * received. Helpers open one light's control screen, test whether a frame body was sent, and
 * deliver raw touch events to the dimmer bar. The temperature tests first store a menu-icon order
 * so that icon4 leads to temps instead of lights. Views are found by tag or visible text, and each
 * panel answer is awaited with Host.waitUntil.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

/** The light list and a light's control, the temperature list and a thermostat's control, on "Home" (DEMO0001). */
public class LightTempsTest extends AppTest {
    /** Opens the panel and, from the keypad's bottom menu, the screen of icon4 (lights unless the menu says otherwise). */
    private void icon4() {
        openPanel("Home");
        Host.click("icon4");
    }

    /**
     * Opens the named light's control screen from the list and waits until label7 holds the
     * light's state, so callers can compare it right away.
     */
    private void light(String name) {
        icon4();
        assertNotNull(Host.waitFor(m1light.class, 10000));
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains(name), 10000));
        Host.clickText(name);
        assertNotNull(Host.waitFor(m1lightcontrol.class, 10000));
        assertTrue(Host.waitUntil(() -> !text("label7").isEmpty(), 10000));
    }

    /**
     * The prefix "send//DEMO0001//" is 16 characters, so substring(18) also skips the next two
     * characters and body is matched from the nineteenth on; any frame received so far counts.
     */
    private boolean sent(String body) {
        return cloud.received.stream().anyMatch(m -> m.startsWith("send//DEMO0001//") && m.substring(18).startsWith(body));
    }

    /**
     * Builds a single touch at x and at half the view's height, delivers it straight to the view
     * and recycles the event afterwards.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void lightListShowsNamedLightsAsThePanelReportsThemAndOpensOne() {
        openPanel("Home");
        int n;
        do { // until the opening's GetAllStatus replies are in
            // Pumps 1.5 seconds at a time and stops only once a whole pump adds nothing to
            // received; n is then the count from before the light list opens.
            n = cloud.received.size();
            Host.pump(1500);
        } while (n != cloud.received.size());
        starter._m1driver._status_light[2] = "OFF"; // the app missed the panel's change: only the list's PS answer tells it
        Host.click("icon4");
        assertNotNull(Host.waitFor(m1light.class, 10000));
        // 40% can show only after the list's own status query is answered.
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains("40%"), 10000));
        List<String> t = Host.texts();
        // Host.texts lists each state right after its light's name, so indexOf plus one gives that
        // light's state.
        assertEquals(t.toString(), "OFF", t.get(t.indexOf("Porch Light") + 1));
        assertEquals(t.toString(), "40%", t.get(t.indexOf("Hall Light") + 1));
        // The list must get its states without a new GetAllStatus; only frames after n are
        // searched.
        assertFalse(cloud.received.subList(n, cloud.received.size()).toString().contains("GetAllStatus"));
        Host.clickText("Hall Light");
        assertNotNull(Host.waitFor(m1lightcontrol.class, 10000));
        assertTrue(Host.waitUntil(() -> text("label7").equals("40%"), 10000));
        assertEquals("Hall Light", text("label3"));
        // The light number is shown with three digits.
        assertEquals("002", text("label5"));
    }

    @Test
    public void onOffToggleDimAndTimerShowWhatThePanelAnswers() throws Exception {
        light("Porch Light");
        assertEquals("OFF", text("label7"));
        // Each pair is a view to click and the state label7 must then show; the panel's answer,
        // not the click, sets the label.
        String[][] steps = {{"button2", "ON"}, {"button3", "OFF"}, {"button1", "ON"}, {"imageview2", "OFF"}};
        for (String[] s : steps) {
            Host.click(s[0]);
            assertTrue(s[0], Host.waitUntil(() -> text("label7").equals(s[1]), 10000));
        }
        assertTrue(sent("pn0100") && sent("pf0100")); // the house code is hidden: none is sent

        View bar = Host.view("mbhs");
        // A press and release at the middle of the bar sets the dimmer level; the level chosen is
        // read back from the seek bar rather than assumed.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        String level = m1lightcontrol.mostCurrent.dimmerSeekBar._getvaluetext();
        assertTrue(Host.waitUntil(() -> text("label7").equals(level + "%"), 10000));
        // The dim frame carries that level text followed by six zeros.
        assertTrue(sent("pc0109" + level + "000000"));

        Host.click("selecttimer");
        // The timer picker gets a second of pumping before its wheels are scrolled.
        Host.pump(1000);
        View seconds = (View) m1lightcontrol.mostCurrent.secondsWheel.getObject();
        View hours = (View) m1lightcontrol.mostCurrent.hoursWheel.getObject(), minutes = (View) m1lightcontrol.mostCurrent.minutesWheel.getObject();
        hours.scrollTo(0, 3 * m1lightcontrol.wheelHeight); // 2 hours 46 minutes: seconds go up to 39 only
        minutes.scrollTo(0, 47 * m1lightcontrol.wheelHeight);
        // Scrolling a wheel by whole multiples of wheelHeight selects a row; the value built from
        // them must start with "996".
        assertTrue(Host.waitUntil(() -> m1lightcontrol.timerSeconds.startsWith("996"), 5000));
        assertEquals(42, ((ViewGroup) ((ViewGroup) seconds).getChildAt(0)).getChildCount()); // 0 to 39 and the two wrap copies
        hours.scrollTo(0, m1lightcontrol.wheelHeight);
        minutes.scrollTo(0, m1lightcontrol.wheelHeight);
        seconds.scrollTo(0, 2 * m1lightcontrol.wheelHeight); // "1 Seconds"
        // With hours and minutes one row down and seconds two, timerSeconds must read "0001".
        assertTrue(Host.waitUntil(() -> m1lightcontrol.timerSeconds.equals("0001"), 5000));
        Host.click("timer_set");
        // Setting the timer makes label7 show 99%, and this exact frame body must have been sent.
        assertTrue(Host.waitUntil(() -> text("label7").equals("99%"), 10000));
        assertTrue(sent("pc010999000100"));
        Host.pump(1200); // the panel turns the light off when the time is up
        Host.click("back_button");
        assertNotNull(Host.waitFor(m1light.class, 10000));
        // Back on the list, the state next to Porch Light must have become OFF.
        assertTrue(Host.waitUntil(() -> { List<String> t = Host.texts(); return "OFF".equals(t.get(t.indexOf("Porch Light") + 1)); }, 10000));
    }

    @Test
    public void lightNotificationsAreStoredSentAndSubscribedAndUndone() throws Exception {
        light("Porch Light");
        // Each box is paired with the on or off word that its topic carries; each is ticked and
        // then unticked.
        String[][] boxes = {{"imageview7", "on"}, {"imageview6", "off"}};
        for (String[] box : boxes) {
            // Topic for light 001 of DEMO0001; the notification service holds it in upper case.
            String topic = "DEMO0001-light-" + box[1] + "-001";
            Host.click(box[0]);
            assertTrue(Host.waitUntil(() -> FirebaseNotificationsService.topics.contains(topic.toUpperCase()), 10000));
            assertTrue(db._hasfirebasetopic(m1lightcontrol.processBA, "DEMO0001", topic));
            assertTrue(shows(box[0], "check.png"));
            Host.click(box[0]);
            // Unticking must send RemoveFirebaseNotification for the topic; after that the
            // subscription, the stored topic and the check image are all undone.
            assertTrue(Host.waitUntil(() -> cloud.received.stream().anyMatch(m -> m.contains("RemoveFirebaseNotification") && m.contains(topic)), 10000));
            // A short pump lets the removal finish after the cloud request is seen.
            Host.pump(300);
            assertFalse(FirebaseNotificationsService.topics.contains(topic.toUpperCase()));
            assertFalse(db._hasfirebasetopic(m1lightcontrol.processBA, "DEMO0001", topic));
            assertTrue(shows(box[0], "nocheck.png"));
        }
    }

    @Test
    public void temperatureListShowsThermostatKeypadAndZoneInThePanelsUnitAndFilters() throws Exception {
        db._setmenuicons(main.processBA, "keypad", "zones", "outputs", "temps"); // as changemenuicons saves it
        icon4();
        assertNotNull(Host.waitFor(m1temps.class, 10000));
        // LW: keypad 1 reports 110 (40 above), zone 16 reports 145 (60 above); absent sensors are left out
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> {
            List<String> t = Host.texts();
            return t.contains("Hall Keypad") && !t.contains("Garage Keypad") && t.contains("Attic");
        }, 10000));
        List<String> t = Host.texts();
        // Values are shown in the panel's unit, °F here, each right after its name.
        assertEquals(t.toString(), "72°F", t.get(t.indexOf("Main Floor") + 1));
        assertEquals(t.toString(), "70°F", t.get(t.indexOf("Hall Keypad") + 1));
        assertEquals(t.toString(), "85°F", t.get(t.indexOf("Attic") + 1));
        Host.click("searchfiltersearchbutton");
        // Filtering on "att" must keep Attic and drop Main Floor and Hall Keypad.
        type("searchbox", "att");
        assertTrue(Host.waitUntil(() -> !Host.texts().contains("Main Floor"), 5000));
        assertTrue(Host.texts().contains("Attic") && !Host.texts().contains("Hall Keypad"));
    }

    @Test
    public void thermostatModeFanHoldAndSetPointsChangeAsThePanelAnswers() throws Exception {
        db._setmenuicons(main.processBA, "keypad", "zones", "outputs", "temps"); // as changemenuicons saves it
        icon4();
        assertNotNull(Host.waitFor(m1temps.class, 10000));
        assertTrue(Host.waitUntil(() -> Host.texts().contains("Main Floor"), 10000));
        Host.clickText("Main Floor");
        assertNotNull(Host.waitFor(m1tempscontrol.class, 10000));
        // HEAT in label9 marks that the thermostat's status has arrived.
        assertTrue(Host.waitUntil(() -> text("label9").equals("HEAT"), 10000));
        assertEquals("72°F", text("label8"));
        // Each row is a button, the label it must change and the value the panel answers with;
        // fan_on is clicked twice to toggle, and each set-point arrow moves label14 or label16 by
        // one degree.
        String[][] steps = {{"temp_cool", "label9", "COOL"}, {"temp_auto", "label9", "AUTO"}, {"temp_off", "label9", "OFF"},
                {"temp_heat", "label9", "HEAT"}, {"fan_on", "label11", "FAN ON"}, {"fan_on", "label11", "FAN AUTO"},
                {"imageview2", "label14", "77"}, {"imageview1", "label14", "76"}, {"imageview4", "label16", "69"},
                {"imageview3", "label16", "68"}};
        for (String[] s : steps) {
            Host.click(s[0]);
            assertTrue(s[0], Host.waitUntil(() -> text(s[1]).equals(s[2]), 10000));
        }
        Host.click("fan_hold");
        // fan_hold has no text to check, so its background image shows whether hold is on.
        assertTrue(Host.waitUntil(() -> shows(((View) Host.view("fan_hold")).getBackground(), "button-blue@2x.png"), 10000));
        Host.click("fan_hold");
        assertTrue(Host.waitUntil(() -> shows(((View) Host.view("fan_hold")).getBackground(), "button@2x.png"), 10000));
    }
}
