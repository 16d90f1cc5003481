/*
 * Adapts a blocking InputStream to a segment-based buffered source. Each read checks the timeout,
 * fills the sink's tail segment straight from the stream, and updates the segment limit and the
 * sink size together. close closes the stream. IOExceptions leave close and read through
 * sneakyThrow without being declared.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;

public final class InputStreamSource implements DataSource {
    public final InputStream input;
    public final Timeout timeout;

    public InputStreamSource(InputStream input, Timeout timeout) {
        // Only the timeout is null-checked; the stream is stored as given.
        Intrinsics.checkNotNullParameter(timeout, "timeout");
        this.input = input;
        this.timeout = timeout;
    }

    @Override
    public void close() {
        try {
            this.input.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(long byteCount, Buffer sink) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");
            try {
                // The deadline is checked once before the blocking read, not while the stream is
                // blocked.
                this.timeout.throwIfReached();
                Segment tail = sink.writableSegment(1);
                // Reads only into the free room of the tail segment, at most byteCount bytes. For
                // example, a tail with limit 3000 reads up to 5192.
                int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
                InputStream inputStream = this.input;
                byte[] data = tail.data;
                int offset = tail.limit;
                int bytesRead = inputStream.read(data, offset, toRead);
                // At end of stream, a tail segment that received no bytes (pos equal to limit) is
                // unlinked and returned to the pool, so no empty segment stays in the sink.
                if (bytesRead == -1) {
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                    return -1L;
                }
                // limit and size move together, so the buffer's size keeps matching the bytes held
                // in its segments.
                tail.limit += bytesRead;
                sink.size += (long) bytesRead;
                return (long) bytesRead;
            } catch (AssertionError e) {
                // Only the Android getsockname assertion is turned into an IOException; any other
                // AssertionError propagates unchanged.
                if (SocketErrors.isAndroidGetsocknameError(e)) {
                    throw new IOException(e);
                }
                throw e;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public String toString() {
        // Prints as "source(" plus the stream's own toString and ")".
        return "source(" + this.input + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
