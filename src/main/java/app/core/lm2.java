package app.core;

/** The state of a work item (WorkManager's WorkInfo.State). */
public enum lm2 {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
