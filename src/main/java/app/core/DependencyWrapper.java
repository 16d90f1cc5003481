/*
 * The dependency is final, so a wrapper holds one dependency for its whole life.
 */
package app.core;

/** A dependency handed to a component once resolved. */
public final class DependencyWrapper {
    public final Dependency dependency;

    public DependencyWrapper(Dependency dependency) {
        this.dependency = dependency;
    }
}
