package app.core;

import java.io.Closeable;

/** Kotlin's closeFinally (ut3.i under another name). */
public final class CloseUtil {
    private CloseUtil() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        ut3.i(closeable, cause);
    }
}
