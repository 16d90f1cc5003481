/*
 * A namespace for Task, which keeps the SettableResult that a task's outcome goes to; no instances
 * can be made.
 */
package app.core;

/** Runs tasks whose outcome goes to a SettableResult. */
public final class FutureExecutor {
    private FutureExecutor() {
    }

    /** One task; this$0 takes its outcome. */
    public static final class Task {
        public final SettableResult this$0;

        public Task(SettableResult result) {
            this.this$0 = result;
        }
    }
}
