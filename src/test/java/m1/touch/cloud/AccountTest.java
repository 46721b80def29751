package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cloudstandin.AccountCommands;

public class AccountTest extends AppTest {
    @Test
    public void forgotPasswordAnswersKnownAndUnknownNames() {
        Host.click("label3");
        type("forgot_textbox", "demo@example.com");
        Host.click("msgsendforgot");
        // Passing the message text as the assertion message shows what was on screen if the wait
        // times out.
        assertTrue(text("msgmessage"), Host.waitUntil(() -> text("msgmessage").contains("a password reset code has been sent"), 10000));
        Host.click("label3");
        type("forgot_textbox", "nobody");
        Host.click("msgsendforgot");
        assertTrue(text("msgmessage"), Host.waitUntil(() -> text("msgmessage").startsWith("Error Occurred"), 10000));
    }

    @Test
    public void registeredUserCanLogInButATakenNameIsRefused() {
        Host.click("label4");
        assertNotNull(Host.waitFor(register.class, 5000));
        type("edittext1", "Ann");
        type("edittext2", "Lee");
        // The quote and backslash check that the password reaches the stored record unchanged, as
        // the assertion below compares.
        type("edittext3", "sec\"ret\\99");
        // The name demo is already registered, so the save must fail.
        type("edittext4", "demo");
        type("edittext5", "Lake House");
        Host.click("panel5");
        assertTrue(Host.waitUntil(() -> Host.view("msgfail").isShown(), 10000));
        Host.click("msgfail");
        // Same form, retried with a free name after dismissing the failure message.
        type("edittext4", "ann");
        Host.click("panel5");
        assertTrue(Host.waitUntil(() -> Host.view("msgpass").isShown(), 10000));
        Map<String, Object> r = AccountCommands.record(cloud, "ann");
        // The spinner's selection is read from the register screen, which is still in front until
        // msgpass is tapped.
        assertEquals("Ann Lee sec\"ret\\99 Lake House " + selectedTimezone(),
                r.get("first") + " " + r.get("last") + " " + r.get("pass") + " " + r.get("location") + " " + r.get("timezone"));
        Host.click("msgpass");
        assertNotNull(Host.waitFor(main.class, 5000));
        // Logging in with the new password proves the stored password works.
        assertNotNull(login("ann", "sec\"ret\\99"));
    }

    @Test
    public void myAccountShowsSavesAndShowsAgainTheUsersRecord() {
        login("demo", "demo1234");
        // once MQTT is up the app reloads the panel list (GetUserServices) and starts it again: go on after that
        int n;
        long end = System.currentTimeMillis() + 20000;
        do {
            n = cloud.received.size();
            Host.pump(1500);
        } while ((n != cloud.received.size() || appglobals._isprocessingpayments || !cloud.received.toString().contains("GetUserServices"))
                && System.currentTimeMillis() < end);
        Host.click("account_manager");
        assertNotNull(Host.waitFor(myaccount.class, 5000));
        assertTrue(Host.waitUntil(() -> text("edittext1").equals("Demo"), 10000));
        assertEquals("User demo Home America/Los_Angeles", text("edittext2") + " " + text("edittext4") + " " + text("edittext5") + " " + selectedTimezone());
        type("edittext5", "Beach House");
        Host.click("panel5");
        assertTrue(Host.waitUntil(() -> Host.view("msgpass").isShown(), 10000));
        assertEquals("Beach House", AccountCommands.record(cloud, "demo").get("location"));
        Host.click("msgpass");
        // Reopening the account screen afterwards shows the saved value reloaded, not just the
        // edited field.
        assertNotNull(Host.waitFor(selectservice.class, 5000));
        Host.click("account_manager");
        assertNotNull(Host.waitFor(myaccount.class, 5000));
        assertTrue(Host.waitUntil(() -> text("edittext5").equals("Beach House"), 10000));
    }

    @Test
    public void privacyPolicyShowsItsPageFromTheAssets() throws Exception {
        Host.click("privacy_policy");
        assertNotNull(Host.waitFor(privacy_policy_page.class, 5000));
        String url = shadowOf((android.webkit.WebView) Host.view("webview1")).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Reads the packaged asset itself, since the shadow only records the loaded URL.
        String page = new String(RuntimeEnvironment.getApplication().getAssets().open("privacy_policy.html").readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("<title>Privacy Policy</title>"));
    }

    /**
     * Reads spinner1 on the screen in front; it yields "null" when nothing is selected.
     */
    private static String selectedTimezone() {
        return String.valueOf(((Spinner) Host.view("spinner1")).getSelectedItem());
    }
}
