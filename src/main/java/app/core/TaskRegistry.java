package app.core;

/** The tasks handed to an executor, each with the future that tells its outcome. */
public final class TaskRegistry {
    private TaskRegistry() {
    }

    /** A registered task's run (TaskRunnable kind 10 completes its future). */
    public static final class Entry extends ListenableTask.Runner {
        public Entry(ResultFuture future) {
            super(future);
        }
    }
}
