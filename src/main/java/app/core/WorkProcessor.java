package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The work items that run now, by spec id, and the listeners told when each has run. */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<WorkListener> listeners = new ArrayList<>();
    private final Map<String, WorkRunner> runners = new HashMap<>();

    public WorkRunner getRunner(String workSpecId) {
        return runners.get(workSpecId);
    }

    public void addRunner(String workSpecId, WorkRunner runner) {
        runners.put(workSpecId, runner);
    }

    public void removeRunner(String workSpecId) {
        runners.remove(workSpecId);
    }
}
