/*
 * Static forwards to Kotlin's StringsKt, each one either fixing ignoreCase or passing it on.
 */
package app.core;

import kotlin.text.StringsKt;

/** Kotlin's String functions. */
public final class StringOps {
    private StringOps() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        // An empty other is always contained.
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Kotlin's equals(other, ignoreCase = true). */
    public static boolean matches(String text, String other) {
        // With ignoreCase true, "Abc" matches "aBC".
        return StringsKt.equals(text, other, true);
    }

    /** Replaces every occurrence of oldValue, matching case. */
    public static String replace(String text, String oldValue, String newValue) {
        // Every match is replaced, so replacing "a" with "b" in "aAa" gives "bAb".
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
