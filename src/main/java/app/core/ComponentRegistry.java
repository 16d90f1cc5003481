/*
 * Holds a Kotlin Lazy, so the Dependency is created only on the first read of its value.
 */
package app.core;

import kotlin.Lazy;

/** A component registry's dependency, resolved when first needed. */
public final class ComponentRegistry {
    public final Lazy<Dependency> lazyDependency;

    public ComponentRegistry(Lazy<Dependency> lazyDependency) {
        this.lazyDependency = lazyDependency;
    }
}
