/*
 * Abstract nanosecond time source; each subclass decides where now() takes its reading from.
 */
package app.core;

/** A clock read in nanoseconds; only differences between readings are meaningful. */
public abstract class NanoClock {
    public abstract long now();
}
