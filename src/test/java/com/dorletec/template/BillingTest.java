/*
 * Tests BillingManager against the BillingClient class on the test classpath, whose purchases and
 * products lists the tests fill directly. Each manager is built on a launched activity with a JSON
 * AppConfig. Its resultListener records every premium state it reports into premiumStates, so a
 * test can check how often a state was announced and with what value. Query results come back
 * through the main looper, hence the idle after each query.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.CallbackAdapter;
import app.core.nl1;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dorletec.template.billing.BillingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the Play Billing stand-in answers unpaid; a purchase makes the user premium only when its signature verifies. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Shared by every manager a test creates, in the order the states were reported.
     */
    private final List<Object> premiumStates = new ArrayList<>();

    private BillingManager manager(String config, BillingClient client) throws Exception {
        BillingManager manager = new BillingManager(StartTest.launch(), new AppConfig(new JSONObject(config)), client);
        manager.resultListener = state -> premiumStates.add(state);
        return manager;
    }

    @Test
    public void purchasesThatDoNotVerifyAgainstTheLicenceKeyGrantNothing() throws Exception {
        BillingClient client = new BillingClient();
        // All three purchases share product and signature; they differ only in type, inapp or
        // subs, and in purchaseState.
        nl1 purchased = new nl1("inapp", "{\"productId\":\"premium\",\"purchaseState\":0}", "c2lnbmVk");
        nl1 pending = new nl1("inapp", "{\"productId\":\"premium\",\"purchaseState\":4}", "c2lnbmVk");
        client.purchases.add(purchased);
        client.purchases.add(pending);
        client.purchases.add(new nl1("subs", "{\"productId\":\"premium\",\"purchaseState\":0}", "c2lnbmVk"));

        // The first config has no licence key. The second has a key value that is not an RSA key
        // and turns subscriptions on. Both paths must reject every purchase.
        for (String config : new String[] {"{\"iapProductId\":\"premium\"}",
                "{\"iapProductId\":\"premium\",\"iapLicenseKey\":\"bm90IGEga2V5\",\"subscriptionsEnabled\":true}"}) {
            BillingManager manager = manager(config, client);
            assertFalse("no key, or one that is no RSA key, verifies nothing", manager.verifyPurchase(purchased));
            manager.queryPurchases();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(manager.premium);
            assertTrue(manager.entitledSubscriptions.isEmpty());
        }
        // One false per manager: each query announced not-premium exactly once and never true.
        assertEquals(List.of(false, false), premiumStates);
        assertFalse("a rejected purchase is not acknowledged", purchased.d());
        // Even with verification failing, the pending purchase's state is still stored under
        // state:premium in the billing preferences.
        assertEquals("the page is told of the pending one", "pending", RuntimeEnvironment.getApplication()
                .getSharedPreferences("appmint_billing", 0).getString("state:premium", null));
    }

    @Test
    public void thePageGetsTheDetailsOfTheProductsItAsksForThatTheStoreOffers() throws Exception {
        WebViewActivity activity = StartTest.launch("{\"billingEnabled\":true}");
        // The store offers only gold. Silver is asked for but absent, so the answer lists gold
        // alone and reaches the page as an appmint:products event carrying the caller's
        // callbackId.
        activity.billingManager.billingClient.products.add(new com.android.billingclient.api.e("gold"));
        StartTest.bridge(activity).billingProducts("cb1", "[\"gold\",\"silver\"]");
        String script = StartTest.lastScript(activity);
        assertTrue(script, script.contains("\"appmint:products\"")
                && script.contains("{\"callbackId\":\"cb1\",\"products\":[{\"productId\":\"gold\"}]}"));
    }

    @Test
    public void aFailedQueryLeavesThePremiumState() throws Exception {
        BillingManager manager = manager("{\"iapProductId\":\"gold\"}", new BillingClient());
        // Code 6 is an error in Play Billing's response codes. With no purchases attached, the
        // manager must report no state at all, not even false.
        new CallbackAdapter(3, manager).d(new BillingResult(6, "service error"), Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premiumStates.isEmpty());
    }
}
