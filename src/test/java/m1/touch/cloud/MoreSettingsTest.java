/*
 * Checks the screens reached from the More menu of the Home panel: panel settings, menu icons, log
 * out and the event log. The more helper opens appmore from icon5 and clicks an entry by its text,
 * and rows collects event log entries from the visible texts. Saved settings are checked both in
 * the local db and in the exact request the cloud received.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cloudstandin.KeypadFrames;
import cloudstandin.LogFrames;

public class MoreSettingsTest extends AppTest {
    private static final String HOME = "DEMO0001";

    @Test
    public void moreOpensPanelSettingsMenuIconsAndLogsOut() throws Exception {
        openPanel("Home");
        more("Panel Settings");
        assertNotNull(Host.waitFor(panelsettings.class, 5000));
        Host.click("cancel_button");
        assertNotNull(Host.waitFor(m1keypad.class, 5000));
        more("Menu Icons");
        assertNotNull(Host.waitFor(changemenuicons.class, 5000));
        Host.click("cancel_button");
        assertNotNull(Host.waitFor(m1keypad.class, 5000));
        more("Log Out");
        assertNotNull(Host.waitFor(main.class, 5000));
        // Logging out clears the stored user name and the cloud driver's logged-in flag.
        assertEquals("", db._getglobalvalue(null, "username"));
        assertFalse(starter._clouddriver._loggedin);
    }

    @Test
    public void chosenMenuIconsOpenTheirScreensFromEveryBottomMenu() throws Exception {
        openPanel("Home");
        more("Menu Icons");
        assertNotNull(Host.waitFor(changemenuicons.class, 5000));
        spinner("spinner1").setSelection(6); // Event Log
        spinner("spinner2").setSelection(0); // Keypad
        Host.click("save_button");
        // Saving goes straight to the screen of the first icon, here the event log.
        assertNotNull(Host.waitFor(m1eventlog.class, 5000));
        Host.click("icon2");
        assertNotNull(Host.waitFor(m1keypad.class, 5000));
        Host.click("icon1");
        assertNotNull(Host.waitFor(m1eventlog.class, 5000));
    }

    @Test
    public void panelSettingsSaveNameTimeZoneAndUserCode() throws Exception {
        openPanel("Home");
        // A known code is stored first so the card can be seen to load it.
        db._updateusercode(null, "9999", HOME);
        more("Panel Settings");
        assertNotNull(Host.waitFor(panelsettings.class, 5000));
        assertTrue(Host.waitUntil(() -> text("panel_name").equals("Home"), 5000));
        // The saved time zone for Home is shown as -8.
        assertEquals("-8", spinner("spinner1").getSelectedItem());
        assertEquals("9999", text("edittext1"));
        type("panel_name", "Beach House");
        spinner("spinner1").setSelection(23); // +1
        type("edittext1", "1234");
        Host.view("save_button").performClick();
        // The message card shows while saving, before the keypad returns.
        assertTrue(shows("popup_msg_bg"));
        assertNotNull(Host.waitFor(m1keypad.class, 10000));
        // Only time zone and name are sent; the user code is not part of this request.
        assertTrue(cloud.received.contains("{\"Command\": \"SavePanelSettings\", \"M1Account\":\"" + HOME
                + "\", \"timezone\":\"+1\", \"panelname\":\"Beach House\"}"));
        Host.click("fkeys_button");
        Host.click("quick_away");
        // Quick-arm goes ahead with the code saved from the card.
        assertTrue(Host.waitUntil(() -> KeypadFrames.armStatus(cloud, HOME, 1) == '1', 10000));
        more("Panel List");
        assertNotNull(Host.waitFor(selectservice.class, 10000));
        // The new name reaches the panel list.
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains("Beach House"), 5000));
    }

    @Test
    public void emptyPanelNameIsRefusedAndTheCardStays() throws Exception {
        openPanel("Home");
        more("Panel Settings");
        assertNotNull(Host.waitFor(panelsettings.class, 5000));
        assertTrue(Host.waitUntil(() -> text("panel_name").equals("Home"), 5000));
        // A name of one space counts as empty.
        type("panel_name", " ");
        Host.click("save_button");
        // For two seconds the app must stay on panelsettings with the card up, and the current
        // panel name must not change.
        assertFalse(Host.waitUntil(() -> !(Host.current() instanceof panelsettings), 2000));
        assertTrue(shows("popup_msg_bg"));
        assertEquals("Home", appglobals._currentservicename);
    }

    @Test
    public void eventLogShowsTheLogFileAndRefreshReadsThePanel() throws Exception {
        openPanel("Home");
        // Events in the fourth slot make icon4 open the event log.
        db._setmenuicons(null, "keypad", "zones", "outputs", "events");
        Host.click("icon4");
        assertNotNull(Host.waitFor(m1eventlog.class, 5000));
        assertTrue(Host.waitUntil(() -> rows().size() == 2, 10000));
        assertTrue(rows().get(0), rows().get(0).startsWith("Event 1100   No. 001   Area 1\n"));
        // A new event for area 2 is added on the panel; it shows only after taskrefresh, at the
        // top.
        LogFrames.event(cloud, HOME, "1102", 1, 2);
        Host.click("taskrefresh");
        assertTrue(Host.waitUntil(() -> rows().size() == 3, 10000));
        assertTrue(rows().get(0), rows().get(0).startsWith("Event 1102   No. 001   Area 2\n"));
    }

    /**
     * Opens More from icon5 and, once appmore is up, clicks the entry with this text.
     */
    private static void more(String entry) {
        Host.click("icon5");
        assertNotNull(Host.waitFor(appmore.class, 5000));
        Host.clickText(entry);
    }

    private static List<String> rows() {
        // Keeps only texts shaped like event entries: starting with "Event " and containing "
        // No. " with three spaces on each side.
        List<String> rows = new ArrayList<>();
        for (String t : Host.texts())
            if (t.startsWith("Event ") && t.contains("   No. "))
                rows.add(t);
        return rows;
    }

    private static Spinner spinner(String tag) {
        return Host.view(tag);
    }
}
