/*
 * Same as StringSlices.take; a negative count throws IllegalArgumentException.
 */
package app.core;

/** Kotlin's String.take. */
public final class StringSlicing {
    private StringSlicing() {
    }

    public static String take(int count, String text) {
        return kotlin.text.StringsKt.take(text, count);
    }
}
