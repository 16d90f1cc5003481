package app.core;

import java.io.Closeable;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.io.CloseableKt;

/** Kotlin's closeFinally under a short name. */
public final class ut3 {
    private ut3() {
    }

    public static void i(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void h(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }
}
