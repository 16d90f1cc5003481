/*
 * Exception filter that reports no throwable as recoverable, whatever its type.
 */
package app.core;

public final class ExceptionFilter extends BaseExceptionFilter {
    @Override
    public final boolean isRecoverable(Throwable checkedException) {
        return false;
    }
}
