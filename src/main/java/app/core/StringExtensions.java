/*
 * Thin static forwards: the blank test and trim go to Kotlin's StringsKt, and split goes to
 * StringSearch.
 */
package app.core;

import java.util.List;
import kotlin.text.StringsKt;

/** Kotlin's String blank test, trim of given chars and split. */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean isBlank(CharSequence text) {
        // Empty text, or text of whitespace only, counts as blank.
        return StringsKt.isBlank(text);
    }

    public static String trim(String text, char[] chars) {
        // The given chars are stripped from both ends only; inner ones stay.
        return StringsKt.trim(text, chars);
    }

    /** Split with ignoreCase and limit at their defaults (defaultsMask 6). */
    public static List<String> split(CharSequence text, char[] delimiters, int defaultsMask) {
        return StringSearch.split(text, delimiters, defaultsMask);
    }
}
