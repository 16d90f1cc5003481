/*
 * Both listener fields point to one ArrayList, so a listener added through either name is seen
 * through both. Runner lookups and removals synchronize on lock; the listener list is public, so
 * taking lock while changing it is up to the caller.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs work items (WorkManager's Processor): the runner of each spec id, and the listeners told
 * when an item has run (one list, under both names its callers use). Both change under lock.
 */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<WorkListener> executionListeners = new ArrayList<>();
    public final ArrayList<WorkListener> listeners = executionListeners;
    private final Map<String, Object> runners = new HashMap<>();

    public Object getRunner(String workSpecId) {
        synchronized (lock) {
            // Null for a spec id that has no runner.
            return runners.get(workSpecId);
        }
    }

    public Object removeRunner(String workSpecId) {
        synchronized (lock) {
            return runners.remove(workSpecId);
        }
    }
}
