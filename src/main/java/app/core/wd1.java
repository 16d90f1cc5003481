/*
 * Callback with one method, d, that receives the billing result and the untyped list of purchases
 * found.
 */
package app.core;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Receives the purchases a billing query found (Play Billing's PurchasesResponseListener under a short name). */
public interface wd1 {
    void d(BillingResult billingResult, List purchases);
}
