package com.dorletec.template.billing;

import android.app.Activity;

import app.core.CatalogCallback;
import app.core.RenderCallback;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.json.JSONArray;

/**
 * The app's in-app purchases through Play Billing: purchase flows and the product catalogue.
 * Failures go to onError (may be null).
 */
public final class BillingManager {
    public final Activity activity;
    public final BillingClient billingClient;
    public RenderCallback<String, Object> onError;

    public BillingManager(Activity activity, BillingClient billingClient) {
        this.activity = activity;
        this.billingClient = billingClient;
    }

    /** Answers the catalogue of productIds; the billing stand-in knows no products, so it is empty. */
    public void queryCatalogProducts(List<?> productIds, CatalogCallback callback) {
        callback.invoke(new JSONArray());
    }
}
