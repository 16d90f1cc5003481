/*
 * The finally block calls done once for each call to run, and any exception from the task still
 * propagates after done.
 */
package app.core;

/** Runs a task and then marks its token done, also when the task throws. */
public final class WrappedTask implements Runnable {
    public final Runnable task;
    public final TaskTracker.Token token;

    public WrappedTask(Runnable task, TaskTracker.Token token) {
        this.task = task;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            token.done();
        }
    }
}
