package app.core;

/** Told that a work item ran, and whether it should be scheduled again. */
public interface WorkListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
