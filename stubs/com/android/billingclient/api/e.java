// Stand-in for Play Billing's ProductDetails (renamed e; Play Billing is not rebuilt): only the
// product id (c).
package com.android.billingclient.api;

public final class e {
    public final String c;

    public e(String c) {
        this.c = c;
    }
}
