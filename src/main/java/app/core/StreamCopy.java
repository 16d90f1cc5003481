/*
 * Delegates to Kotlin's copyTo, which returns the number of bytes copied and closes neither
 * stream.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** Kotlin's stream copy under another name. */
public final class StreamCopy {
    private StreamCopy() {
    }

    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }
}
