package app.core;

import kotlin.text.StringsKt;

/** Kotlin's String.take under a short name. */
public final class q22 {
    private q22() {
    }

    public static CharSequence v0(int count, String text) {
        return StringsKt.take(text, count);
    }
}
