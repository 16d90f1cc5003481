/*
 * Manages purchases of one configured product through Play Billing. queryPurchases hands the
 * store's answer to CallbackAdapter, and the outcome ends in setPremium. setPremium stores the
 * premium flag and the entitled list, then posts DeferredCallback to the main looper.
 * startPurchase runs the purchase flow through DispatchTask. verifyPurchase and matchesConfig are
 * the checks a purchase must pass. The callbacks are public fields, and whoever uses this class
 * assigns them.
 */
package com.dorletec.template.billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.core.CallbackAdapter;
import app.core.DebugLog;
import app.core.DeferredCallback;
import app.core.RenderCallback;
import app.core.nl1;
import app.core.om1;

import com.android.billingclient.api.BillingClient;
import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * In-app purchases of the configured product (iapProductId) through Play Billing. A purchase
 * counts only when the store marks it purchased and its signature verifies against the
 * configured licence key (iapLicenseKey); the premium state goes to resultListener on the main
 * thread. Failures of a purchase flow go to onError, messages for the user to messageCallback.
 */
public final class BillingManager {
    public final WebViewActivity activity;
    public final AppConfig config;
    public final BillingClient billingClient;
    public RenderCallback messageCallback;
    public RenderCallback resultListener;
    public RenderCallback onError;
    /**
     * Written only by setPremium, and read from other threads as well.
     */
    public boolean premium;
    /**
     * setPremium replaces the whole contents on each call instead of adding to them.
     */
    public final List<String> entitledSubscriptions = new ArrayList<>();

    public BillingManager(WebViewActivity activity, AppConfig config, BillingClient billingClient) {
        this.activity = activity;
        this.config = config;
        this.billingClient = billingClient;
    }

    /** Whether products hold the configured product. */
    public boolean matchesConfig(List<String> products) {
        String id = config.getIapProductId();
        // An empty configured id never matches, even when products holds an empty string.
        return !id.isEmpty() && products.contains(id);
    }

    /**
     * Whether the store signed the purchase: its JSON checked against its SHA1withRSA signature
     * with the licence key (a base64 X.509 RSA public key). No key, no signature or any error
     * fails it.
     */
    public boolean verifyPurchase(nl1 purchase) {
        // Whitespace around the pasted key is trimmed before base64 decoding.
        String key = config.getIapLicenseKey().trim();
        if (key.isEmpty() || purchase.signature == null || purchase.signature.isEmpty()) {
            return false;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature covers the exact bytes of originalJson, so the string must be the one
            // the store returned, not JSON built again.
            verifier.update(purchase.originalJson.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(purchase.signature, Base64.DEFAULT));
        } catch (Exception e) {
            DebugLog.warn("BillingManager", "signature check failed: " + e);
            return false;
        }
    }

    public void acknowledgePurchase(nl1 purchase) {
        billingClient.acknowledge(purchase);
    }

    /** Asks the store for the user's purchases; the outcome ends in setPremium. */
    public void queryPurchases() {
        om1.a params = new om1.a();
        params.a = "inapp";
        // The query asks for the "inapp" product type.
        billingClient.e(params.a(), new CallbackAdapter(3, this));
    }

    /** Keeps the premium state and the entitled subscriptions, and tells resultListener. */
    public void setPremium(boolean premium, Collection<String> entitled) {
        this.premium = premium;
        // The list is cleared first, so an empty entitled collection leaves no subscriptions.
        entitledSubscriptions.clear();
        entitledSubscriptions.addAll(entitled);
        // The fields are set before the post, so the main-thread callback sees the new state
        // whichever thread called this.
        new Handler(Looper.getMainLooper()).post(new DeferredCallback(this, premium, 0));
    }

    /** Starts the purchase of the configured product; a flow the store refuses goes to onError. */
    public void startPurchase() {
        com.android.billingclient.api.e product = new com.android.billingclient.api.e(config.getIapProductId());
        new app.core.DispatchTask(this, new com.android.billingclient.api.c(product), product, 1).run();
    }

    /** The store's details of those of products it offers, as a JSON array ({productId} each), to done. */
    public void queryCatalogProducts(List<String> products, RenderCallback done) {
        // details holds only products the store knows; for example, asking for three ids when two
        // exist gives a two-element array.
        billingClient.queryProductDetailsAsync(products, (result, details) -> {
            JSONArray found = new JSONArray();
            for (com.android.billingclient.api.e product : details) {
                // The product's c field becomes productId.
                found.put(new JSONObject(Map.of("productId", product.c)));
            }
            done.invoke(found);
        });
    }
}
