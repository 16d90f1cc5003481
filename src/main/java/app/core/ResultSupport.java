/*
 * failure wraps the cause in an Outcome.Error and returns it as a plain Object.
 */
package app.core;

/** Builds failed outcomes. */
public final class ResultSupport {
    private ResultSupport() {
    }

    public static Object failure(Throwable cause) {
        return new Outcome.Error(cause);
    }
}
