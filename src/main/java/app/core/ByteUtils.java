/*
 * Holds EMPTY_BYTES, the array that ByteSequence.EMPTY wraps.
 */
package app.core;

/** Byte array constants. */
public final class ByteUtils {
    /** The shared empty array (ByteHash.EMPTY). */
    public static final byte[] EMPTY_BYTES = ByteHash.EMPTY;

    private ByteUtils() {
    }
}
