/*
 * Wraps java.util.Objects index checks under the names the immutable lists call, and builds
 * messages for out-of-range position indexes.
 */
package app.core;

import java.util.Objects;

/** Index and range checks of the immutable lists; each throws IndexOutOfBoundsException. */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** Checks 0 <= index < size. */
    public static int checkElementIndex(int index, int size) {
        // Returns index unchanged when it passes; e.g. index 3 with size 3 throws.
        return Objects.checkIndex(index, size);
    }

    public static int checkIndex(int index, int size) {
        return Objects.checkIndex(index, size);
    }

    /** Checks 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        // Example: start 2, end 5, size 4 throws because end exceeds size.
        Objects.checkFromToIndex(start, end, size);
    }

    public static void checkRange(int start, int end, int size) {
        Objects.checkFromToIndex(start, end, size);
    }

    /** The message for a position index (description) outside 0..size. */
    public static String indexErrorMessage(int index, int size, String description) {
        // Meant for an index already known to be out of range: any non-negative index gets the
        // greater-than-size message.
        if (index < 0) {
            return description + " (" + index + ") must not be negative";
        }
        return description + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
