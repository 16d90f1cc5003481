package app.core;

/** Kotlin's text helpers under their short names. */
public final class StringsKt {
    private StringsKt() {
    }

    /** Kotlin's contains: whether other occurs in text. */
    public static boolean N(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
