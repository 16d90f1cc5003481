/*
 * Two kinds of end state: the shared SUCCESS instance, or a Failure that carries its throwable,
 * each with a readable toString.
 */
package app.core;

/** How a WorkManager operation ended (its Operation.State): SUCCESS, or a Failure. */
public abstract class OperationState {
    /**
     * Success is private and this is the only Success instance created, so success can be tested
     * by identity.
     */
    public static final OperationState SUCCESS = new Success();

    private static final class Success extends OperationState {
        @Override
        public String toString() {
            return "SUCCESS";
        }
    }

    /** Failed with throwable. */
    public static final class Failure extends OperationState {
        public final Throwable throwable;

        public Failure(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            // A throwable with no message gives "FAILURE (null)".
            return "FAILURE (" + throwable.getMessage() + ")";
        }
    }
}
