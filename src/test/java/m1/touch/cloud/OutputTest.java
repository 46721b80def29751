package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Outputs and tasks of the demo panel "Home" (DEMO0001): output 1 "Siren", output 2 "Porch Relay",
 * task 1 "Goodnight", which switches output 2 on. The screens are reached from the keypad's bottom
 * menu (menu settings: icon3 outputs by default; icon4 set to tasks as the menu-icons screen saves it).
 */
public class OutputTest extends AppTest {
    /** The state shown in the output list's row of the named output. */
    private static String row(String name) {
        // Each row lists the output's name followed by its state, so the state is the next text
        // after the name.
        List<String> t = Host.texts();
        int i = t.indexOf(name);
        // Gives "" when the name is missing or is the last text, so waitUntil keeps polling
        // instead of throwing.
        return i < 0 || i + 1 >= t.size() ? "" : t.get(i + 1);
    }

    private void outputs() {
        assertNotNull(openPanel("Home"));
        Host.click("icon3");
        assertNotNull(Host.waitFor(m1output.class, 10000));
    }

    @Test
    public void outputListShowsEachNamedOutputWithThePanelsState() {
        outputs();
        // the app held no output state before: the list learns it from the panel's CS answer
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> row("Siren").equals("OFF") && row("Porch Relay").equals("OFF"), 10000));
        // Checked only after both states show, so the request has been sent by then; matched as
        // the exact frame text.
        assertTrue(cloud.received.contains("send//DEMO0001//06cs0064"));
    }

    @Test
    public void switchingAnOutputShowsTheStateThePanelAnswers() throws Exception {
        outputs();
        assertTrue(Host.waitUntil(() -> row("Porch Relay").equals("OFF"), 10000));
        Host.clickText("Porch Relay");
        assertNotNull(Host.waitFor(m1outputcontrol.class, 10000));
        assertEquals("Porch Relay", text("label3"));
        assertEquals("OFF", text("label7"));
        Host.click("button2");
        assertTrue(Host.waitUntil(() -> text("label7").equals("ON"), 10000));
        // Built with the driver's own checksum sub, so only the frame body is fixed here.
        assertTrue(cloud.received.toString(), cloud.received.contains("send//DEMO0001//" + starter._m1driver._m1_checksum("cn00200000" + "00")));
        Host.click("button3");
        assertTrue(Host.waitUntil(() -> text("label7").equals("OFF"), 10000));
        Host.click("imageview2");
        assertTrue(Host.waitUntil(() -> text("label7").equals("ON"), 10000));
    }

    @Test
    public void aTasksButtonRunsTheTaskAndTheOutputItSwitchesShowsOn() throws Exception {
        db._setmenuicons(main.processBA, "keypad", "zones", "outputs", "tasks");
        assertNotNull(openPanel("Home"));
        Host.click("icon4");
        assertNotNull(Host.waitFor(m1tasks.class, 10000));
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.texts().contains("Goodnight"), 10000));
        // Precondition: output 2 is not on yet, so the wait below can only pass because the task
        // switched it.
        assertFalse("1".equals(starter._m1driver._status_output[2]));
        Host.click("button1");
        assertTrue(Host.waitUntil(() -> "1".equals(starter._m1driver._status_output[2]), 10000));
        Host.click("icon3");
        assertNotNull(Host.waitFor(m1output.class, 10000));
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> row("Porch Relay").equals("ON"), 10000));
        // The task switches output 2 only.
        assertEquals("OFF", row("Siren"));
    }
}
