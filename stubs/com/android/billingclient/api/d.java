// Stand-in for Play Billing's BillingResult (renamed d; Play Billing is not rebuilt): a response
// code (a, 0 is OK) and its debug message (c).
package com.android.billingclient.api;

public final class d {
    public final int a;
    public final String c;

    public d(int a, String c) {
        this.a = a;
        this.c = c;
    }
}
