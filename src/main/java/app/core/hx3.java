package app.core;

import kotlin.text.CharsKt;

/** Kotlin's Char.isWhitespace under a short name. */
public final class hx3 {
    private hx3() {
    }

    public static boolean K(char ch) {
        return CharsKt.isWhitespace(ch);
    }
}
