/*
 * A single-method callback, so implementations can be lambdas; the event arrives untyped.
 */
package app.core;

/** Takes a finished log event for sending. */
public interface LogSink {
    void submit(Object event);
}
