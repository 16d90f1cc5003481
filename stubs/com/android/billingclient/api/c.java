// Stand-in for Play Billing's BillingFlowParams (renamed c in the files): the product to buy.
package com.android.billingclient.api;

public final class c {
    public final e product;

    public c(e product) {
        this.product = product;
    }
}
