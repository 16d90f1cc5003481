/*
 * Six states in this declaration order, which fixes their ordinal values.
 */
package app.core;

/** The state of a work item (WorkManager's WorkInfo.State). */
public enum WorkInfoState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
