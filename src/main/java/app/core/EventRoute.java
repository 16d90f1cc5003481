/*
 * Identifies a route by backend name alone. equals and hashCode both use that name, so equal
 * routes find the same entries when used as map keys, as in EventStore.
 */
package app.core;

/** Where events go: the name of the transport backend that sends them. */
public final class EventRoute {
    public final String backendName;

    public EventRoute(String backendName) {
        this.backendName = backendName;
    }

    @Override
    public final boolean equals(Object other) {
        // backendName must be non-null, because both equals and hashCode call methods on it.
        return other instanceof EventRoute && this.backendName.equals(((EventRoute) other).backendName);
    }

    @Override
    public final int hashCode() {
        return this.backendName.hashCode();
    }

    @Override
    public final String toString() {
        return "EventRoute{backendName=" + this.backendName + "}";
    }
}
