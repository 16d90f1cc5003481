/*
 * Parses a purchase's JSON once, at construction, and answers its product ids, state and
 * acknowledgement from that parsed object. The product list prefers the productIds array and falls
 * back to a single productId. When neither key exists, a() returns an empty list.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A store purchase (Play Billing's Purchase under a short name): the store's JSON and its
 * signature. a() its products, b() its state (1 purchased, 2 pending), d() whether it was
 * acknowledged.
 */
public final class nl1 {
    /** "inapp" (one-time) or "subs" (subscription). */
    public final String productType;
    public final String originalJson;
    public final String signature;
    public final JSONObject json;
    public boolean acknowledged;

    /**
     * Throws JSONException when originalJson is not a JSON object, so no nl1 exists without parsed
     * data. acknowledged starts from the JSON's flag, false when it is absent.
     */
    public nl1(String productType, String originalJson, String signature) throws org.json.JSONException {
        this.productType = productType;
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    public List<String> a() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /** The store's purchaseState 4 is pending (2); any other is purchased (1). */
    public int b() {
        return json.optInt("purchaseState", 0) == 4 ? 2 : 1;
    }

    public boolean d() {
        return acknowledged;
    }
}
