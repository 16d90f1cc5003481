/*
 * Checks the growth bridges directly, without the page. FacebookLoginBridge is given a pending
 * nonce in its preferences together with a reply collector, and is then fed login results, a
 * return with no result, and events under different consent and config. RevenueCatBridge is driven
 * through handle with a callback that collects each JSONObject result in order.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.GrowthConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7's rules: a Facebook login is answered once and only for its own state; events wait for consent; RevenueCat answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GrowthBridgesTest {
    /**
     * The config has app id 123 and client token tok. The not_configured case below differs from
     * it only in having an empty token.
     */
    private static final GrowthConfig FB = new GrowthConfig("123", "tok", true, false, false, "");

    private static FacebookLoginBridge bridge(WebViewActivity activity, boolean consent, GrowthConfig cfg) {
        // Consent is fixed per bridge by the lambda; the last supplier always yields null.
        return new FacebookLoginBridge(activity, cfg, () -> consent, () -> null);
    }

    private static List<String> pendingLogin(FacebookLoginBridge fb, String nonce) {
        List<String> replies = new ArrayList<>();
        // The nonce and its start time are written as a pending login would write them. commit
        // makes them readable at once, before the result is handled.
        fb.prefs.edit().putString("pending_nonce", nonce).putLong("pending_at", System.currentTimeMillis()).commit();
        fb.setPendingCallback(result -> replies.add(String.valueOf(result)));
        return replies;
    }

    @Test
    public void aLoginIsAnsweredOnceAndOnlyForItsOwnState() throws Exception {
        FacebookLoginBridge fb = bridge(StartTest.launch(), true, FB);
        String pkg = fb.context.getPackageName();
        List<String> replies = pendingLogin(fb, "n1");
        // The expected state is the package name, a colon and the nonce. A second result for the
        // same nonce is dropped, so only AT is answered and kept.
        fb.handleResult(new JSONObject().put("access_token", "AT").put("expires_in", 60).put("state", pkg + ":n1"));
        fb.handleResult(new JSONObject().put("access_token", "AT2").put("state", pkg + ":n1"));
        assertEquals(1, replies.size());
        assertEquals("AT", new JSONObject(replies.get(0)).getString("accessToken"));
        assertEquals("AT", fb.accessToken().getString("accessToken"));

        replies = pendingLogin(fb, "n2");
        // A state carrying another nonce is answered bad_state.
        fb.handleResult(new JSONObject().put("access_token", "X").put("state", pkg + ":other"));
        assertEquals("bad_state", new JSONObject(replies.get(0)).getString("error"));

        replies = pendingLogin(fb, "n3");
        // checkReturn with a login still pending and no result answers cancelled.
        fb.checkReturn();
        assertEquals("cancelled", new JSONObject(replies.get(0)).getString("error"));
        // After logout, accessToken returns null.
        fb.logout();
        assertNull(fb.accessToken());
    }

    @Test
    public void eventsNeedAppEventsAndConsent() throws Exception {
        WebViewActivity activity = StartTest.launch();
        // Without consent, logEvent answers consent before anything else is checked.
        assertEquals("consent", bridge(activity, false, FB).logEvent("buy", "", "{}").getString("error"));
        // With an empty client token, events answer not_configured.
        assertEquals("not_configured", bridge(activity, true, new GrowthConfig("123", "", true, false, false, ""))
                .logEvent("buy", "", "{}").getString("error"));
        // A value string that is not a number is refused as bad_params.
        assertEquals("bad_params", bridge(activity, true, FB).logEvent("buy", "lots", "{}").getString("error"));
    }

    @Test
    public void revenueCatAnswersUnpaid() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        // Each handle call answers through the callback with its id: purchase gives STORE_PROBLEM,
        // restore an empty entitlements list, and an unknown action unknown_action.
        RevenueCatBridge rc = new RevenueCatBridge("rc_key", (id, result) -> replies.add((JSONObject) result));
        rc.handle("purchase", "{\"package\":\"pro\"}", "c1");
        rc.handle("restore", null, "c2");
        rc.handle("refund", null, "c3");
        assertEquals("STORE_PROBLEM", replies.get(0).getString("code"));
        assertEquals(0, replies.get(1).getJSONArray("entitlements").length());
        assertEquals("unknown_action", replies.get(2).getString("error"));
    }
}
