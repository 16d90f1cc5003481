/*
 * The volatile field makes each new state visible across threads.
 */
package app.core;

/** Follows one piece of device state (network, battery, storage) for WorkManager's constraints. */
public class StateTracker<T> {
    public volatile T currentState;
}
