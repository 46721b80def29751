// Stand-in for a product of the Google Play Billing Library: a product the billing stand-in
// (anywheresoftware.b4a.objects.BillingClientWrapper) offers for each product id the app asks about.
package com.android.billingclient.api;

public class ProductDetails {
    public final String productId;
    public final String price;
    public final String description;

    /**
     * Unlike the Billing Library, where ProductDetails has no public constructor and is read
     * through getters, this stub is built directly and exposes public fields.
     */
    public ProductDetails(String productId, String price, String description) {
        this.productId = productId;
        this.price = price;
        this.description = description;
    }
}
