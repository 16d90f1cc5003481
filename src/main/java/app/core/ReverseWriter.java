/*
 * Keeps written bytes at the end of an array, with start marking the first used byte; each write
 * moves start left, and toByteArray copies from start to the end.
 */
package app.core;

import java.util.Arrays;

/** Writes values in protobuf wire format back to front: each write goes before the bytes already written. */
public final class ReverseWriter {
    private byte[] array = new byte[32];
    private int start = this.array.length;

    public void writeLong(long value) {
        StreamWriter writer = new StreamWriter();
        writer.writeLong(value);
        byte[] bytes = writer.out.toByteArray();
        if (bytes.length > this.start) {
            // Example: 30 bytes used out of 32 leave start at 2; a 5-byte write then makes a
            // 69-byte array, moves the 30 bytes to positions 39 through 68, and writes at 34.
            byte[] bigger = new byte[this.array.length * 2 + bytes.length];
            int length = this.array.length - this.start;
            System.arraycopy(this.array, this.start, bigger, bigger.length - length, length);
            this.start = bigger.length - length;
            this.array = bigger;
        }
        this.start -= bytes.length;
        System.arraycopy(bytes, 0, this.array, this.start, bytes.length);
    }

    public byte[] toByteArray() {
        return Arrays.copyOfRange(this.array, this.start, this.array.length);
    }
}
