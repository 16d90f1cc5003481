// Stand-in for RevenueCat's Purchases (the store and RevenueCat's back-end are not rebuilt): it
// answers unpaid. No offering is for sale, a purchase fails with "store not available", and a
// user has no entitlement.
package com.revenuecat.purchases;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class Purchases {
    private static Purchases shared;

    public final String apiKey;
    private String appUserId;

    private Purchases(String apiKey, String appUserId) {
        this.apiKey = apiKey;
        this.appUserId = appUserId != null ? appUserId : "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized Purchases configure(String apiKey, String appUserId) {
        shared = new Purchases(apiKey, appUserId);
        return shared;
    }

    public static synchronized Purchases getSharedInstance() {
        if (shared == null) {
            throw new IllegalStateException("There is no singleton instance. Make sure you configure Purchases before trying to get the default instance.");
        }
        return shared;
    }

    public static synchronized boolean isConfigured() {
        return shared != null;
    }

    public synchronized String getAppUserID() {
        return appUserId;
    }

    public synchronized void logIn(String newAppUserId) {
        // Only the id changes, whereas RevenueCat's logIn also fetches the user's customer info
        // from its back-end.
        if (!newAppUserId.equals(appUserId)) {
            appUserId = newAppUserId;
        }
    }

    public synchronized void logOut() {
        // This succeeds even for an anonymous user, for which RevenueCat's logOut reports an
        // error.
        appUserId = "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The active entitlements of the user: none, as no store runs here. */
    public synchronized Set<String> getActiveEntitlements() {
        return new LinkedHashSet<>();
    }

    /** No store runs here: every purchase fails. */
    public void purchase(String packageId) throws PurchasesException {
        throw new PurchasesException("STORE_PROBLEM", "store not available");
    }

    /** A failed RevenueCat call: its error code and message. */
    public static final class PurchasesException extends Exception {
        public final String code;

        public PurchasesException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
