// Stand-in for RevenueCat's Purchases (the store and RevenueCat's back-end are not rebuilt): it
// answers unpaid. No offering is for sale, a purchase fails with "store not available", and a
// user has no entitlement unless a test grants one with grantEntitlement.
package com.revenuecat.purchases;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class Purchases {
    private static Purchases shared;

    public final String apiKey;
    private String appUserId;
    private final Set<String> entitlements = new LinkedHashSet<>();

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
        if (!newAppUserId.equals(appUserId)) {
            appUserId = newAppUserId;
            entitlements.clear();
        }
    }

    public synchronized void logOut() {
        appUserId = "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "");
        entitlements.clear();
    }

    /** The active entitlements of the user. */
    public synchronized Set<String> getActiveEntitlements() {
        return new LinkedHashSet<>(entitlements);
    }

    /** No store runs here: every purchase fails. */
    public void purchase(String packageId) throws PurchasesException {
        throw new PurchasesException("STORE_PROBLEM", "store not available");
    }

    /** Only a test's own call sets an entitlement. */
    public synchronized void grantEntitlement(String entitlement) {
        entitlements.add(entitlement);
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
