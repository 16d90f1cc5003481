// Stand-in for androidx.work's Configuration (WorkManager is an AAR): how many work items may be
// handed to a scheduler at once.
package androidx.work;

public final class Configuration {
    public final int maxSchedulerLimit;

    public Configuration(int maxSchedulerLimit) {
        this.maxSchedulerLimit = maxSchedulerLimit;
    }
}
