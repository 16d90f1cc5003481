package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Discards everything: O skips byteCount bytes of the source without storing them, and close and
 * flush do nothing.
 */
public final class NullSink implements vz1 {
    @Override
    public final void O(long byteCount, aj source) {
        Intrinsics.checkNotNullParameter(source, "source");
        source.skip(byteCount);
    }

    @Override
    public final void close() {
    }

    @Override
    public final h72 e() {
        return h72.d;
    }

    @Override
    public final void flush() {
    }
}
