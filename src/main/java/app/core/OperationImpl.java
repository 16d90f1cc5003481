/*
 * state starts null and markState overwrites it; volatile makes the new value visible to other
 * threads.
 */
package app.core;

/** A WorkManager operation: the state it ended in, once set. */
public final class OperationImpl {
    public volatile OperationState state;

    public final void markState(OperationState state) {
        this.state = state;
    }
}
