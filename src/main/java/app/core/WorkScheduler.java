/*
 * schedule takes a batch of spec ids, while cancel takes one id at a time.
 */
package app.core;

import java.util.List;

/** A way WorkManager runs work items (a job scheduler, alarms, ...): it schedules and cancels them by spec id. */
public interface WorkScheduler {
    void schedule(List<String> workSpecIds);

    void cancel(String workSpecId);
}
