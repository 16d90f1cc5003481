// Stand-in for the BillingResult that Play Billing's launchBillingFlow returns (renamed d in the
// files).
package com.android.billingclient.api;

public final class d extends BillingResult {
    public d(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
