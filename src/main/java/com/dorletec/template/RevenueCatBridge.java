/*
 * Turns one page call (an action name, its JSON arguments and a call id) into a JSON answer and
 * hands that answer to sink under the call id. handle is the entry point. answer parses the
 * arguments, makes sure the SDK is configured, then switches on the action name. Every successful
 * answer carries ok true. Malformed arguments become bad_params and unknown actions
 * unknown_action, both in FacebookLoginBridge's error shape.
 */
package com.dorletec.template;

import com.revenuecat.purchases.Purchases;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.BinaryFunction;

/**
 * AppMint.revenuecat: the page's RevenueCat actions (configure, getOfferings, purchase, restore,
 * getCustomerInfo, logIn, logOut, getAppUserId), each answered through sink with its call id. The
 * SDK is configured with the app's RevenueCat key on first use.
 */
public final class RevenueCatBridge {
    public final String apiKey;
    public final BinaryFunction<Object, Object, Object> sink;

    public RevenueCatBridge(String apiKey, BinaryFunction<Object, Object, Object> sink) {
        this.apiKey = apiKey;
        this.sink = sink;
    }

    public void handle(String action, String argsJson, String callbackId) {
        sink.invoke(callbackId, answer(action, argsJson));
    }

    JSONObject answer(String action, String argsJson) {
        try {
            // A null or empty argument string counts as {}, so actions that need no arguments can
            // send none.
            JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            if (action.equals("configure")) {
                // configure always runs the SDK setup again, with the page's appUserId or null
                // when it is absent. Every other action runs setup only when the SDK does not yet
                // report itself configured.
                Purchases.configure(apiKey, args.optString("appUserId", null));
                return customer();
            }
            if (!Purchases.isConfigured()) {
                Purchases.configure(apiKey, null);
            }
            Purchases purchases = Purchases.getSharedInstance();
            switch (action) {
                case "getOfferings":
                    // Offerings are answered empty: current is JSON null and all is an empty
                    // object.
                    return new JSONObject().put("ok", true).put("current", JSONObject.NULL).put("all", new JSONObject());
                case "purchase":
                    try {
                        purchases.purchase(args.optString("package"));
                        return customer();
                    } catch (Purchases.PurchasesException e) {
                        // A failed purchase keeps the SDK's error code and message next to the
                        // failed error.
                        return FacebookLoginBridge.err("failed").put("code", e.code).put("message", e.getMessage());
                    }
                case "restore":
                case "getCustomerInfo":
                    return customer();
                case "logIn":
                    // getString throws JSONException when appUserId is missing, and the outer
                    // catch turns that into bad_params.
                    purchases.logIn(args.getString("appUserId"));
                    return customer();
                case "logOut":
                    purchases.logOut();
                    return customer();
                case "getAppUserId":
                    return new JSONObject().put("ok", true).put("appUserId", purchases.getAppUserID());
                default:
                    return FacebookLoginBridge.err("unknown_action");
            }
        } catch (JSONException e) {
            return FacebookLoginBridge.err("bad_params");
        }
    }

    /**
     * The answer most actions share: the current app user id, and the active entitlements as a
     * JSON array.
     */
    private static JSONObject customer() throws JSONException {
        Purchases purchases = Purchases.getSharedInstance();
        return new JSONObject().put("ok", true).put("appUserId", purchases.getAppUserID())
                .put("entitlements", new JSONArray(purchases.getActiveEntitlements()));
    }
}
