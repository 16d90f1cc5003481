package app.core;

/** WorkManager's work item store: a work item by its id. */
public interface kn2 {
    Object lookup(String workSpecId);
}
