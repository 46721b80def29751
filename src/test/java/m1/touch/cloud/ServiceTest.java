/*
 * Covers adding a panel service to the account and paying for or renewing one: account-id checks,
 * naming, plan prices, purchases the store leaves unpaid or completes, promo codes, and the
 * payment table queue a purchase passes through until the cloud acknowledges it. Tests reach the
 * panel list through toList, which waits for the app's second list request so no screen opened
 * later is closed under them. Dialog text and row counts are read directly from Robolectric and
 * the app's database so the waits can poll them.
 */
package m1.touch.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.objects.BillingClientWrapper;

public class ServiceTest extends AppTest {
    /**
     * The latest alert dialog's message, or "" when none has shown yet, so a wait can poll it
     * before any dialog exists.
     */
    private static String dialog() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static long payments() {
        // Rows in the payment table, the queue of purchases not yet acknowledged by the cloud.
        return Long.parseLong(db._database_app.ExecQuerySingleResult("SELECT count(*) FROM payment"));
    }

    private void toList() {
        login("demo", "demo1234");
        // the app asks for the list twice after logging in, the second time up to seconds later; each
        // answer starts the list again, which would close a screen or card opened from it
        Host.waitUntil(() -> received("GetUserServices") >= 2, 15000);
        settleList();
    }

    /** From the panel list: the account id, then the name, up to the plans. */
    private static void addService(String id, String name) {
        // Ends on the plans step; panel5 must appear after the id check and popup_panel_step2
        // after the name.
        Host.click("addservicelabel");
        type("accountid", id);
        Host.click("next_check");
        assertTrue(dialog(), Host.waitUntil(() -> shows("panel5"), 10000));
        type("panel_name", name);
        Host.click("panel_name_next");
        assertTrue(shows("popup_panel_step2"));
    }

    /**
     * checkbox1 is ticked on the view before the purchase button is pressed.
     */
    private static void buy() {
        ((CheckBox) Host.view("checkbox1")).setChecked(true);
        Host.click("purchase_service");
    }

    private static void redeem(String tag, String code) {
        Host.click(tag);
        type("forgot_textbox_promo", code);
        Host.click("msgsendforgot_promo");
    }

    @Test
    public void anAvailableAccountIdGoesOnToTheNameAndPlansAnUnknownOrTakenOneShowsTheCloudsMessage() {
        toList();
        Host.click("addservicelabel");
        type("accountid", "nope0001");
        Host.click("next_check");
        // An unknown id and one already on the account each show the cloud's message in a dialog,
        // and neither goes on to panel5.
        assertTrue(Host.waitUntil(() -> dialog().startsWith("M1 Cloud Account ID was not found."), 10000));
        type("accountid", "demo0002");
        Host.click("next_check");
        assertTrue(Host.waitUntil(() -> dialog().equals("You have already registered this M1 Cloud Account."), 10000));
        assertFalse(shows("panel5"));

        addService("free0001", "Lake House");
        // The id typed in lower case is sent upper-cased to ActivateCheckAccount.
        assertEquals(1, received("\"ActivateCheckAccount\", \"Value\":\"FREE0001\""));
        assertEquals("$4.99", text("price1"));
    }

    @Test
    public void payingForAPlanThatTheStoreLeavesUnpaidSaysSoAndRegistersNothing() {
        toList();
        addService("FREE0001", "Lake House");
        // No successful purchase is set up, so the store leaves this one unpaid.
        Host.click("inapp1");
        buy();
        assertTrue(Host.waitUntil(() -> shows("popup_msg_bg_servicemsg"), 10000));
        assertEquals("There was an issue with verifying your payment.", text("msgmessage_servicemsg"));
        assertFalse(shows("popup_msg_bgselectservice"));
        // The pump gives the app time to send anything; still no RegisterM1Account and no queued
        // payment row.
        Host.pump(1500);
        assertEquals(0, received("RegisterM1Account"));
        assertEquals(0, payments());
    }

    @Test
    public void aValidPromoCodeRegistersTheServiceForItsDaysAnInvalidOneSaysSo() {
        toList();
        addService("FREE0001", "Lake House");
        redeem("redeem_button", "nope");
        assertTrue(Host.waitUntil(() -> text("msgmessage_promo").equals("Promotional code is not valid, or has expired."), 10000));
        Host.click("promo_close");

        // The code with surrounding spaces is accepted and gives a 30-day plan.
        redeem("redeem_button", " welcome30 ");
        assertTrue(Host.waitUntil(() -> shows("panel3"), 10000));
        assertEquals("Expiry: 30 Days", text("label18"));
        buy();
        // Buying the free plan returns to the list with the new panel expiring 30 days from today.
        assertTrue(Host.texts().toString(), Host.waitUntil(() -> Host.current() instanceof selectservice
                && Host.texts().contains("Lake House")
                && Host.texts().contains("Service Expiry: " + LocalDate.now().plusDays(30)), 15000));
    }

    @Test
    public void renewingShowsTheDaysLeftFailsUnpaidAndAPromoCodeExtendsIt() {
        toList();
        Host.clickText("Office");
        Host.click("msgok");
        assertNotNull(Host.waitFor(upgradeservice.class, 5000));
        // Office has 3 days left, shown as the date three days ahead followed by "(3 Days)".
        String days = LocalDate.now().plusDays(3) + " (3 Days)";
        assertTrue(text("label22"), Host.waitUntil(() -> text("label22").equals(days), 10000));

        Host.click("inapp1");
        buy();
        assertTrue(Host.waitUntil(() -> shows("popup_msg_bga"), 10000));
        // The failed store payment shows its card and is reported to the cloud exactly once.
        assertTrue(Host.waitUntil(() -> received("Message: Payment Failed.") == 1, 5000));
        Host.click("msglatera");

        redeem("label23", "extra90");
        // The promo code is entered from the renewal screen (label23) and makes the price $0.
        assertTrue(Host.waitUntil(() -> shows("panel3") && text("label20").equals("Price: $0"), 10000));
        buy();
        assertNotNull(Host.waitFor(selectservice.class, 10000));
        assertTrue(Host.texts().toString(), Host.waitUntil(
                () -> Host.texts().contains("Service Expiry: " + LocalDate.now().plusDays(93)), 10000));
    }

    @Test
    public void aPurchaseIsQueuedPublishedAcknowledgedAndRemoved() {
        toList();
        addService("FREE0002", "Lake House");
        // This purchase is made to succeed, so it is queued in the payment table and published to
        // the cloud.
        BillingClientWrapper.testMakeNextPurchaseSucceed();
        Host.click("inapp1");
        buy();
        // the queue is published from the payment table
        assertTrue(Host.waitUntil(() -> received("{\"Command\": \"RegisterM1Account\",\"useraccount\":\"demo\", \"M1Account\":\"FREE0002\"") == 1, 10000));
        // Exactly one message carries "_android_".
        assertTrue(received("_android_") == 1);
        // the cloud's acknowledgement removes it
        assertTrue(Host.waitUntil(() -> payments() == 0, 10000));
        assertTrue(Host.waitUntil(() -> received("\"Command\": \"GetExpiry\"") == 1, 5000));
    }
}
