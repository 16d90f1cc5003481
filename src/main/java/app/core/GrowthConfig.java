/*
 * Immutable value class holding Facebook, Firebase and RevenueCat settings, with equals, hashCode
 * and toString covering all six fields. isActive reports whether any integration is usable. It is
 * true with Facebook credentials present, with Firebase analytics on, or with a non-blank
 * RevenueCat key. DEFAULT and both short constructors give blank strings and all flags false, so
 * isActive is false for them.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GrowthConfig {
    public static final GrowthConfig DEFAULT = new GrowthConfig(0);
    public final String facebookAppId;
    public final String facebookClientToken;
    public final boolean facebookAppEvents;
    public final boolean firebaseAnalytics;
    public final boolean analyticsScreenViews;
    public final String revenueCatApiKey;

    public GrowthConfig() {
        this(0);
    }

    public final boolean isActive() {
        // Example: a set app id and token with every other field off still gives true, because
        // credentials alone count.
        if (!hasFacebookCredentials() && !firebaseAnalytics && !hasFacebookEvents() && StringSearch.isBlank(revenueCatApiKey)) {
            return false;
        }
        return true;
    }

    public final boolean hasFacebookCredentials() {
        // Both values must be non-blank; a set app id with an empty token counts as no
        // credentials.
        return !StringSearch.isBlank(facebookAppId) && !StringSearch.isBlank(facebookClientToken);
    }

    public final boolean hasFacebookEvents() {
        // Events also need credentials: facebookAppEvents true with an empty app id returns false.
        return hasFacebookCredentials() && facebookAppEvents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GrowthConfig)) {
            return false;
        }
        GrowthConfig growthConfig = (GrowthConfig) obj;
        if (!Intrinsics.areEqual(this.facebookAppId, growthConfig.facebookAppId) || !Intrinsics.areEqual(this.facebookClientToken, growthConfig.facebookClientToken) || this.facebookAppEvents != growthConfig.facebookAppEvents || this.firebaseAnalytics != growthConfig.firebaseAnalytics || this.analyticsScreenViews != growthConfig.analyticsScreenViews || !Intrinsics.areEqual(this.revenueCatApiKey, growthConfig.revenueCatApiKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, starting from facebookAppId
        // and ending by adding revenueCatApiKey's hash. It agrees with equals because both use all
        // six fields.
        return this.revenueCatApiKey.hashCode() + SharedHelpers.hashBoolean(SharedHelpers.hashBoolean(SharedHelpers.hashBoolean(DataClassHash.hashString(this.facebookAppId.hashCode() * 31, 31, this.facebookClientToken), 31, this.facebookAppEvents), 31, this.firebaseAnalytics), 31, this.analyticsScreenViews);
    }

    @Override
    public final String toString() {
        StringBuilder q = DataClassHash.concat("GrowthConfig(facebookAppId=", this.facebookAppId, ", facebookClientToken=", this.facebookClientToken, ", facebookAppEvents=");
        Registry.appendFields(q, this.facebookAppEvents, ", firebaseAnalytics=", this.firebaseAnalytics, ", analyticsScreenViews=");
        q.append(this.analyticsScreenViews);
        q.append(", revenueCatApiKey=");
        q.append(this.revenueCatApiKey);
        q.append(")");
        return q.toString();
    }

    /**
     * The int argument is ignored; every call gives blank strings and false flags.
     */
    public GrowthConfig(int unused) {
        this("", "", false, false, false, "");
    }

    public GrowthConfig(String facebookAppId, String facebookClientToken, boolean facebookAppEvents, boolean firebaseAnalytics, boolean analyticsScreenViews, String revenueCatApiKey) {
        // Null strings are rejected here, so the fields are never null, which hashCode relies on
        // when it calls hashCode on them directly.
        Intrinsics.checkNotNullParameter(facebookAppId, "facebookAppId");
        Intrinsics.checkNotNullParameter(facebookClientToken, "facebookClientToken");
        Intrinsics.checkNotNullParameter(revenueCatApiKey, "revenueCatApiKey");
        this.facebookAppId = facebookAppId;
        this.facebookClientToken = facebookClientToken;
        this.facebookAppEvents = facebookAppEvents;
        this.firebaseAnalytics = firebaseAnalytics;
        this.analyticsScreenViews = analyticsScreenViews;
        this.revenueCatApiKey = revenueCatApiKey;
    }
}
