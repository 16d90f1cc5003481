package app.core;

/** A service connection. */
public interface Connection {
}
