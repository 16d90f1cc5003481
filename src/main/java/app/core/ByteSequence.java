/*
 * Base of immutable byte sequences. Subclasses give size and partialHash, and this class caches
 * the hash and checks index ranges.
 */
package app.core;

import java.io.Serializable;

/** An immutable sequence of bytes (protobuf's byte string). */
public abstract class ByteSequence implements Serializable {
    /** The empty sequence. */
    public static final ByteArrayBlob EMPTY = new ByteArrayBlob(ByteUtils.EMPTY_BYTES);

    /** The cached hash; 0 until hashCode() has run. */
    public int hash;

    public abstract int size();

    /** Continues hash h over the first length bytes. */
    public abstract int partialHash(int h, int length);

    /** Hash over all bytes, starting from size(); never 0, so 0 can mean "not yet computed". */
    @Override
    public final int hashCode() {
        int h = this.hash;
        if (h == 0) {
            int size = size();
            // Seeding with size makes sequences of different lengths start from different values.
            h = partialHash(size, size);
            if (h == 0) {
                h = 1;
            }
            // Threads that race here compute the same value, so either write leaves the same hash.
            this.hash = h;
        }
        return h;
    }

    /** Checks 0 <= begin <= end <= size and returns end - begin. */
    public static int checkRange(int begin, int end, int size) {
        int length = end - begin;
        // Any negative operand sets the sign bit of the OR, so one test covers all four bounds.
        // For example, begin 2, end 5, size 4 gives size - end = -1 and the end-index message.
        if ((begin | end | length | (size - end)) < 0) {
            if (begin < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + begin + " < 0");
            }
            if (end < begin) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + begin + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }
}
