// Stand-in for Play Billing's BillingFlowParams (renamed c; Play Billing is not rebuilt): the
// product a purchase flow is for.
package com.android.billingclient.api;

public final class c {
    public final e product;

    public c(e product) {
        this.product = product;
    }
}
