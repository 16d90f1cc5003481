/*
 * One-method source of the current time in milliseconds, read through getTime.
 */
package app.core;

/** A clock that tells the time in milliseconds. */
public interface ClockSource {
    long getTime();
}
