package app.core;

/**
 * Discards everything: write skips byteCount bytes of the source without storing them, and close and
 * flush do nothing.
 */
public final class NullSink implements Sink {
    @Override
    public final void write(long byteCount, Buffer source) {
        tw0.e(source, "source");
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
