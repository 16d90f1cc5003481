package app.core;

import java.nio.ByteBuffer;

// Shared byte-array hashing.
public final class ByteHash {
    public static final byte[] EMPTY = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY);
    }

    /** Accumulates {@code result * 31 + byte} over {@code length} bytes starting at {@code offset}. */
    public static int hashBytes(int result, byte[] data, int offset, int length) {
        // Bytes add as signed values and overflow wraps. For example, result 1 over {2,3} gives
        // (1*31+2)*31+3 = 1026.
        for (int position = offset; position < offset + length; position++) {
            result = (result * 31) + data[position];
        }
        return result;
    }
}
