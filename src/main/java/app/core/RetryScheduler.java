/*
 * One method, taking the route and its attempt number.
 */
package app.core;

/** Schedules a route's upload attempt to run later. */
public interface RetryScheduler {
    void schedule(EventRoute route, int attempt);
}
