/*
 * A holder of Runner, which keeps the ResultFuture it reports to in a field named this$0.
 */
package app.core;

/** A task whose outcome is told through a future. */
public final class ListenableTask {
    private ListenableTask() {
    }

    /** One run of a task: its future gets null when the task ends, or the task's failure. */
    public static class Runner {
        public final ResultFuture this$0;

        public Runner(ResultFuture future) {
            this.this$0 = future;
        }
    }
}
