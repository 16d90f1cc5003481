package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Discards everything: write skips byteCount bytes of the source without storing them, and close and
 * flush do nothing.
 */
public final class NullSink implements Sink {
    @Override
    public final void write(long byteCount, Buffer source) {
        Intrinsics.checkNotNullParameter(source, "source");
        source.skip(byteCount);
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void flush() {
    }
}
