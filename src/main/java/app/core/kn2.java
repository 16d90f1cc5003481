package app.core;

/** WorkManager's work item store: a work item by its id, and the items waiting to be scheduled. */
public interface kn2 {
    Object lookup(String workSpecId);

    /** The spec ids of up to limit items not yet scheduled, oldest first. */
    java.util.List<String> eligibleForScheduling(int limit);
}
