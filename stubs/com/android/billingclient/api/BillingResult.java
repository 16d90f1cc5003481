// Stand-in for Play Billing's BillingResult (Play Billing is an AAR; its fields are renamed in
// the files): a response code (a; 0 is OK) and a debug message (c).
package com.android.billingclient.api;

public class BillingResult {
    public final int a;
    public final String c;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
