/*
 * Reads the eligible spec ids once and hands the same list to each scheduler in turn, so every
 * scheduler gets identical ids.
 */
package app.core;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.List;

/** Hands the work items waiting in the database to every scheduler (WorkManager's Schedulers). */
public final class WorkSchedulers {
    private WorkSchedulers() {
    }

    /** At most the configuration's limit of waiting items go to each scheduler; none without schedulers. */
    public static void schedule(Configuration configuration, WorkDatabase database, List<WorkScheduler> schedulers) {
        // Checked first, so the database is not queried when there is no scheduler to take the
        // ids.
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        List<String> waiting = database.workSpecDao().eligibleForScheduling(configuration.maxSchedulerLimit);
        // An empty batch is not passed on.
        if (waiting.isEmpty()) {
            return;
        }
        for (WorkScheduler scheduler : schedulers) {
            scheduler.schedule(waiting);
        }
    }
}
