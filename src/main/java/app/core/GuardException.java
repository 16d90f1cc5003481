/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.core;

/** Thrown when a SyncGuard can't be entered in time. */
public final class GuardException extends RuntimeException {
    public GuardException(String message) {
        super(message);
    }
}
