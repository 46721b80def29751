// Stand-in for the BASIC-to-Android runtime library's Google Play billing client. A plain store
// that answers unpaid: connecting succeeds, it offers its plans (each product id asked about, as a
// plan with a title and a price), owns none, and every purchase flow ends not purchased. Tests change
// that only through the test* methods below.
// Events (on the main looper): <event>_connected(result), <event>_skuquerycompleted(result, list),
// <event>_purchasesquerycompleted(result, list), <event>_purchasesupdated(result, list),
// <event>_acknowledgecompleted(result), <event>_consumecompleted(result).
package anywheresoftware.b4a.objects;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class BillingClientWrapper {
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static final String PLAN_PRICE = "$4.99", PLAN_TITLE = "30 Day Connection";
    private static final ArrayList<Purchase> owned = new ArrayList<>();
    private static boolean nextPurchaseSucceeds;
    private BA ba;
    private String eventName;

    // Test only: the next purchase flow ends purchased (then the store answers unpaid again).
    public static void testMakeNextPurchaseSucceed() {
        nextPurchaseSucceeds = true;
    }

    // Test only: back to none owned, purchases failing.
    public static void testReset() {
        owned.clear();
        nextPurchaseSucceeds = false;
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public Object ConnectIfNeeded(BA ba) {
        return raise(ba, "_connected", new BillingResultWrapper(OK));
    }

    public Object QuerySkuDetails(BA ba, String type, List ids) {
        List found = new List();
        found.Initialize();
        for (Object id : new LinkedHashSet<Object>(ids.getObject()))
            found.Add(new ProductDetails((String) id, PLAN_PRICE, PLAN_TITLE));
        return raise(ba, "_skuquerycompleted", new BillingResultWrapper(OK), found);
    }

    public Object QueryPurchases(BA ba, String type) {
        List found = new List();
        found.Initialize();
        for (Purchase p : owned)
            found.Add(p);
        return raise(ba, "_purchasesquerycompleted", new BillingResultWrapper(OK), found);
    }

    public void LaunchBillingFlow(BA ba, SkuDetailsWrapper sku) {
        ProductDetails product = sku.getObject();
        List purchases = new List();
        purchases.Initialize();
        int code = USER_CANCELED;
        if (nextPurchaseSucceeds) {
            nextPurchaseSucceeds = false;
            Purchase p = new Purchase(product.productId, "GPA.standin-" + UUID.randomUUID(),
                    UUID.randomUUID().toString(), Purchase.PURCHASED);
            owned.add(p);
            purchases.Add(p);
            code = OK;
        }
        raise(this.ba, "_purchasesupdated", new BillingResultWrapper(code), purchases);
    }

    public Object AcknowledgePurchase(BA ba, String token, String developerPayload) {
        Purchase p = find(token);
        if (p != null)
            p.acknowledged = true;
        return raise(ba, "_acknowledgecompleted", new BillingResultWrapper(p != null ? OK : ITEM_NOT_OWNED));
    }

    public Object Consume(BA ba, String token, String developerPayload) {
        Purchase p = find(token);
        owned.remove(p);
        return raise(ba, "_consumecompleted", new BillingResultWrapper(p != null ? OK : ITEM_NOT_OWNED));
    }

    // Every purchase comes from this stand-in store, so it verifies.
    public boolean VerifyPurchase(PurchaseWrapper purchase, String key) {
        // The key is ignored here, unlike the real library, which checks the purchase's signature
        // against that public key.
        return purchase.IsInitialized();
    }

    private static Purchase find(String token) {
        for (Purchase p : owned)
            if (p.purchaseToken.equals(token))
                return p;
        return null;
    }

    // The event goes out on the main looper after the caller's Wait For is set up; the returned
    // object is the sender it waits for.
    private Object raise(final BA target, final String event, final Object... params) {
        final Object sender = new Object();
        BA.handler.post(new Runnable() {
            public void run() {
                target.raiseEvent(sender, eventName + event, params);
            }
        });
        return sender;
    }

    public static class BillingResultWrapper {
        private final int responseCode;

        BillingResultWrapper(int responseCode) {
            this.responseCode = responseCode;
        }

        public boolean getIsSuccess() {
            return responseCode == OK;
        }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<ProductDetails> {
        public String getSku() {
            return getObject().productId;
        }

        public String getPrice() {
            return getObject().price;
        }

        public String getDescription() {
            return getObject().description;
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public String getSku() {
            return getObject().productId;
        }

        public int getPurchaseState() {
            return getObject().purchaseState;
        }

        public String getPurchaseToken() {
            return getObject().purchaseToken;
        }

        public boolean getIsAcknowledged() {
            return getObject().acknowledged;
        }

        public String getDeveloperPayload() {
            return "";
        }
    }
}
