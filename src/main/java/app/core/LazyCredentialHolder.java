/*
 * A singleton Supplier that wraps a FeatureFlags object in a LazyRef.Holder built by the
 * constructor. get returns the held value cast to FeatureFlagSource.
 */
package app.core;

public final class LazyCredentialHolder implements Supplier {
    public static final LazyCredentialHolder INSTANCE = new LazyCredentialHolder();
    public final LazyRef.Holder state;

    public LazyCredentialHolder() {
        FeatureFlags featureFlags = new FeatureFlags();
        state = new LazyRef.Holder<>(featureFlags);
    }

    /**
     * Calls get only for its effect and returns true once that call returns.
     */
    public static boolean isInitialized() {
        INSTANCE.get();
        return true;
    }

    @Override
    public final Object get() {
        return (FeatureFlagSource) state.value;
    }
}
