// Stand-in for Play Billing's BillingClient (Play Billing is not rebuilt): it answers unpaid, so a
// purchase flow (c, launchBillingFlow) never opens and answers BILLING_UNAVAILABLE (3).
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {
    public d c(Activity activity, c params) {
        return new d(3, "Billing service unavailable on device.");
    }
}
