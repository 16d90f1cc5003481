// Stand-in for Play Billing's ProductDetails (renamed e in the files): the product's id (c).
package com.android.billingclient.api;

public final class e {
    public final String c;

    public e(String productId) {
        this.c = productId;
    }
}
