/*
 * Appends encoded values to an in-memory stream; Sizing counts, without writing, how many bytes
 * writeLong will append.
 */
package app.core;

import java.io.ByteArrayOutputStream;

/** Writes values in protobuf wire format to out. */
public final class StreamWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Writes value as a varint, 7 bits a byte, low bits first; a negative value takes 10 bytes. */
    public void writeLong(long value) {
        // Each pass emits the low seven bits with the high bit set to mark more, and the unsigned
        // shift lets a negative value reach zero; 300 writes 0xAC then 0x02.
        while ((value & ~0x7FL) != 0) {
            this.out.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        this.out.write((int) value);
    }

    /** Encoded sizes. */
    public static final class Sizing {
        private Sizing() {
        }

        /** The bytes writeLong takes for value: 1 to 10. */
        public static int longSize(long value) {
            int size = 1;
            while ((value & ~0x7FL) != 0) {
                size++;
                value >>>= 7;
            }
            return size;
        }
    }
}
