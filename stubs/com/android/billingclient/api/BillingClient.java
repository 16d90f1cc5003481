// Stand-in for Play Billing's BillingClient (Play Billing is an AAR, and no store runs here). It
// answers unpaid: a purchase flow is never available, a purchase query finds only the purchases a
// test itself put in purchases, and a product query only the products a test put in products.
package com.android.billingclient.api;

import android.app.Activity;

import app.core.nl1;
import app.core.om1;
import app.core.wd1;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    /** Purchases the store reports; only a test adds any. */
    public final List<nl1> purchases = new ArrayList<>();

    /** Products the store offers; only a test adds any. */
    public final List<e> products = new ArrayList<>();

    /** launchBillingFlow: the store is not available here (code 3). */
    public d c(Activity activity, c params) {
        return new d(3, "Play Billing is not available");
    }

    /** queryPurchasesAsync: the purchases held for the params' product type ("inapp" or "subs"). */
    public void e(om1 params, wd1 listener) {
        List<nl1> found = new ArrayList<>();
        for (nl1 purchase : purchases) {
            if (params.productType.equals(purchase.productType)) {
                found.add(purchase);
            }
        }
        // Always OK, even unconnected; Play Billing answers SERVICE_DISCONNECTED before
        // startConnection.
        listener.d(new BillingResult(0, ""), found);
    }

    /** queryProductDetailsAsync: the details of those of productIds the store offers. */
    public void queryProductDetailsAsync(List<String> productIds, ProductDetailsResponseListener listener) {
        List<e> found = new ArrayList<>();
        for (e product : products) {
            if (productIds.contains(product.c)) {
                found.add(product);
            }
        }
        listener.onProductDetailsResponse(new BillingResult(0, ""), found);
    }

    /** Takes what a product query found. */
    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult result, List<e> details);
    }

    /** acknowledgePurchase: the store records the acknowledgement. */
    public void acknowledge(nl1 purchase) {
        // Marks it at once and tells no listener; Play Billing's acknowledgePurchase reports to a
        // listener after the store replies.
        purchase.acknowledged = true;
    }
}
