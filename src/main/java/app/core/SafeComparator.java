/*
 * A single-instance comparator, so every caller shares INSTANCE.
 */
package app.core;

import java.util.Comparator;

/** Compares byte arrays element by element as unsigned bytes; a prefix sorts first. */
public enum SafeComparator implements Comparator<byte[]> {
    INSTANCE;

    @Override
    public int compare(byte[] left, byte[] right) {
        int length = Math.min(left.length, right.length);
        for (int i = 0; i < length; i++) {
            // Masking with 0xff makes 0x80 sort after 0x7F; the difference stays between -255 and
            // 255, so it cannot overflow.
            int result = (left[i] & 0xff) - (right[i] & 0xff);
            if (result != 0) {
                return result;
            }
        }
        // Example: {1, 2} against {1, 2, 3} gives -1.
        return left.length - right.length;
    }
}
