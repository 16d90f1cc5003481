package app.core;

/**
 * A Health Connect aggregate metric of values of type T. Each metric is one shared constant, so it
 * is compared by identity.
 */
public final class ApiKey<T> {
}
