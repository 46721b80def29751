// Stand-in for a purchase of the Google Play Billing Library: a purchase made through the billing
// stand-in (anywheresoftware.b4a.objects.BillingClientWrapper). The app reads getOrderId and
// getOriginalJson by reflection.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public static final int PURCHASED = 1;
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final int purchaseState;
    public boolean acknowledged;

    public Purchase(String productId, String orderId, String purchaseToken, int purchaseState) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * This stub builds the JSON from its own fields, while the library returns the JSON the store
     * sent.
     */
    public String getOriginalJson() throws JSONException {
        return new JSONObject().put("orderId", orderId).put("productId", productId)
                .put("purchaseToken", purchaseToken).put("purchaseState", purchaseState)
                .put("acknowledged", acknowledged).toString();
    }
}
