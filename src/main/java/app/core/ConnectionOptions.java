package app.core;

/** Options of a service connection. */
public interface ConnectionOptions {
}
