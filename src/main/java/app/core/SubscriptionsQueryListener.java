/*
 * Takes the subscription query's reply and settles the premium flag. It starts from the one-time
 * result, scans the purchases for one that passes every check, and reports to the manager once.
 */
package app.core;

import com.android.billingclient.api.BillingResult;
import com.dorletec.template.billing.BillingManager;

import java.util.Collection;
import java.util.List;

/**
 * Ends a purchase check with its subscription query: premium when the one-time query found a
 * verified purchase, or a subscription of the configured product is purchased and passes
 * verifyPurchase. A failed subscription query keeps the one-time result. The products of verified
 * purchases are the entitled subscription products.
 */
public final class SubscriptionsQueryListener implements wd1 {
    public final BillingManager manager;
    public final boolean oneTimePremium;
    public final Collection entitled;

    public SubscriptionsQueryListener(BillingManager manager, boolean oneTimePremium, Collection entitled) {
        this.manager = manager;
        this.oneTimePremium = oneTimePremium;
        this.entitled = entitled;
    }

    @Override
    public void d(BillingResult billingResult, List purchases) {
        boolean premium = oneTimePremium;
        // A nonzero a is logged with its c text and no purchase is scanned, so premium stays as
        // the one-time query left it.
        if (billingResult.a != 0) {
            DebugLog.warn("BillingManager", "querySubs FAILED: code=" + billingResult.a + " msg='" + billingResult.c + "'");
        } else {
            for (nl1 purchase : (List<nl1>) purchases) {
                if (purchase.b() == 1 && manager.matchesConfig(purchase.a()) && manager.verifyPurchase(purchase)) {
                    // A passing purchase whose d() is false is acknowledged before it counts.
                    if (!purchase.d()) {
                        manager.acknowledgePurchase(purchase);
                    }
                    premium = true;
                }
            }
        }
        // Called on both the failure and the success path, so each reply ends with exactly one
        // setPremium.
        manager.setPremium(premium, entitled);
    }
}
