/*
 * Static holder of the shared LazyCredentialHolder.INSTANCE; the private constructor forbids
 * instances.
 */
package app.core;

/** The supplier of the measurement feature flags. */
public final class FeatureSupplier {
    public static final LazyCredentialHolder instance = LazyCredentialHolder.INSTANCE;

    private FeatureSupplier() {
    }
}
