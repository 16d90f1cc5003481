/*
 * Discards all output and only adds up its length.
 */
package app.core;

import java.io.OutputStream;

/** Counts the bytes written to it and keeps none; ProtoWriter uses it to size nested messages. */
public final class ByteCountingStream extends OutputStream {
    public final int kind;
    public long count;

    public ByteCountingStream(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(int b) {
        this.count++;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // The offset is ignored and only length is added, so write(buf, 5, 10) adds 10.
        this.count += length;
    }
}
