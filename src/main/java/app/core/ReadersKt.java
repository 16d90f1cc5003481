/*
 * Static bridge to Kotlin's readText: reads the reader to its end into one string and leaves it
 * open.
 */
package app.core;

import java.io.Reader;
import kotlin.io.TextStreamsKt;

/** Kotlin's Reader.readText. */
public final class ReadersKt {
    private ReadersKt() {
    }

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
