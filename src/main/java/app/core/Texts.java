/*
 * trim drops leading and trailing whitespace by Kotlin's rules; concat(5, "v") gives "v5", with
 * the value after the prefix.
 */
package app.core;

import kotlin.text.StringsKt;

/** Text helpers. */
public final class Texts {
    private Texts() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** prefix followed by value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
