/*
 * take returns the first count characters, or the whole text when it is shorter.
 */
package app.core;

import kotlin.text.StringsKt;

/** Kotlin's String.take. */
public final class StringSlices {
    private StringSlices() {
    }

    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }
}
