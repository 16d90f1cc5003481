/*
 * Whichever method an implementor overrides, a call made through the other name reaches it in one
 * forwarding step.
 */
package app.core;

/**
 * Told when a work item has run, and whether it needs to run again. Implementors override one
 * of the two names; each default hands on to the other.
 */
public interface WorkListener {
    default void onFinished(WorkId id, boolean needsReschedule) {
        onExecuted(id, needsReschedule);
    }

    default void onExecuted(WorkId id, boolean needsReschedule) {
        onFinished(id, needsReschedule);
    }
}
