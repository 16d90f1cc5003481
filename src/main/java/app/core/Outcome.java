/*
 * A holder class with no instances; a failure is represented by its nested Error.
 */
package app.core;

/** The outcome of a step that may fail; a failed one is an Error holding its cause. */
public final class Outcome {
    private Outcome() {
    }

    public static final class Error {
        public final Throwable exception;

        public Error(Throwable exception) {
            this.exception = exception;
        }
    }
}
