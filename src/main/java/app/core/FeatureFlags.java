/*
 * Exposes one boolean flag from the measurement package's flag store. The flag is built once in
 * the static initializer, and isEnabled unboxes its current value on every call.
 */
package app.core;

import android.net.Uri;

public final class FeatureFlags implements FeatureFlagSource {
    public static final FlagValue gmscoreTrackingFlag;

    static {
        Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
        FlagValue flag = new FlagBuilder(uri, "", "", true, true).booleanFlag("measurement.gmscore_feature_tracking", true);
        gmscoreTrackingFlag = flag;
    }

    @Override
    public final boolean isEnabled() {
        // The cast assumes the flag yields a Boolean; a null value would throw while unboxing.
        return ((Boolean) gmscoreTrackingFlag.get()).booleanValue();
    }
}
