/*
 * Pairs one dependency with a Registry that maps a class to the service registered under it. Both
 * references are fixed at construction, though the map itself stays mutable.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Holds a component's dependency and a registry of the services it can look up by type. */
public final class ComponentContainer {
    public final Object dependency;
    public final Registry registry;

    public ComponentContainer(Object dependency, Registry registry) {
        this.dependency = dependency;
        this.registry = registry;
    }

    public Object getDependency() {
        return dependency;
    }

    /** Services by their type. */
    public static final class Registry {
        public final Map<Class<?>, Object> services = new HashMap<>();

        /**
         * lookup gives null for a type with no entry, as HashMap.get does.
         */
        public Object lookup(Class<?> type) {
            return services.get(type);
        }
    }
}
