/*
 * Subclasses answer isRecoverable for a given throwable.
 */
package app.core;

/** Decides whether a failure can be recovered from. */
public abstract class BaseExceptionFilter {
    public abstract boolean isRecoverable(Throwable throwable);
}
