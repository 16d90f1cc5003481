/*
 * Feature flag that always reports itself as disabled.
 */
package app.core;

public class DefaultFeature extends FeatureFlag {
    @Override
    public final boolean isEnabled() {
        return false;
    }
}
