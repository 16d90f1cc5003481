/*
 * A static test on an AssertionError's cause and message.
 */
package app.core;

/** Tells apart the AssertionError some Android versions throw for a failed getsockname. */
public final class SocketErrors {
    private SocketErrors() {
    }

    public static boolean isAndroidGetsocknameError(AssertionError error) {
        String message = error.getMessage();
        // Needs both a cause and the text; a null message or a null cause gives false.
        return error.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
