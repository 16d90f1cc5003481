/*
 * Forwards to Kotlin's StringsKt for search, trim and split, plus a check that rejects negative
 * limits.
 */
package app.core;

import java.util.List;
import kotlin.text.StringsKt;

/** Kotlin's CharSequence search, trim and split functions. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String substringBefore(String text, char delimiter, String missing) {
        // Text before the first delimiter: "a.b.c" with '.' gives "a"; with no delimiter the
        // result is missing.
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        // Text after the last delimiter: "a.b.c" with '.' gives "c"; with no delimiter the result
        // is missing.
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /**
     * Kotlin's split with ignoreCase and limit at their defaults; defaultsMask is the mask of
     * defaulted arguments (6: both of them).
     */
    public static List<String> split(CharSequence text, char[] delimiters, int defaultsMask) {
        // Splits on any of the delimiters, case-sensitive and with no limit: "a,b;c" on ',' and
        // ';' gives [a, b, c], and adjacent delimiters give empty strings.
        return StringsKt.split(text, delimiters, false, 0);
    }

    /** Throws IllegalArgumentException for a negative split limit. */
    public static void checkLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
