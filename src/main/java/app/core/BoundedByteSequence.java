/*
 * A ByteArrayBlob view whose indices are shifted by offset.
 */
package app.core;

/** A window of length bytes of a shared array, from offset; the bytes are not copied. */
public final class BoundedByteSequence extends ByteArrayBlob {
    public final int offset;
    public final int length;

    public BoundedByteSequence(byte[] bytes, int offset, int length) {
        super(bytes);
        // Rejects a window that reaches past the array, such as offset 4 with length 8 on 10
        // bytes.
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public byte byteAt(int index) {
        ByteSequence.checkRange(index, index + 1, this.length);
        return this.bytes[this.offset + index];
    }

    @Override
    public byte internalByteAt(int index) {
        return this.bytes[this.offset + index];
    }

    @Override
    public int getOffset() {
        return this.offset;
    }

    @Override
    public int size() {
        return this.length;
    }
}
