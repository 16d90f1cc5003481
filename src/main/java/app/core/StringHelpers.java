/*
 * One static shortener for log text.
 */
package app.core;

/** Short forms of long texts for log lines. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The first max characters of text, with "…" added when some were cut. */
    public static String truncate(int max, String text) {
        // Null and short texts come back as they are; with max 3, "abcdef" becomes "abc…".
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "…";
    }
}
