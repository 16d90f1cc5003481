/*
 * Its one method hands the text to Texts.trim and returns that result.
 */
package app.core;

/** Kotlin's CharSequence.trim. */
public final class StringTrimming {
    private StringTrimming() {
    }

    public static CharSequence trim(CharSequence text) {
        return Texts.trim(text);
    }
}
