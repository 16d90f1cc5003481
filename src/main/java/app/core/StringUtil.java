/*
 * Forwards to Kotlin's trimIndent: the lines "  a" and "    b" become "a" and "  b".
 */
package app.core;

import kotlin.text.StringsKt;

/** Kotlin's string helpers under another name. */
public final class StringUtil {
    private StringUtil() {
    }

    /** Drops the indent common to all lines, and a blank first and last line. */
    public static String trimIndent(String text) {
        return StringsKt.trimIndent(text);
    }
}
