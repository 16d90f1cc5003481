package app.core;

import kotlin.text.StringsKt;

/** Kotlin's String functions under short names. */
public final class p22 {
    private p22() {
    }

    public static boolean O(CharSequence text, char ch) {
        return StringsKt.contains(text, ch, false);
    }

    public static boolean W(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String h0(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static String j0(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String m0(String text, char delimiter, String missing) {
        return StringsKt.substringBefore(text, delimiter, missing);
    }

    /** The name before its last '.', else missing. */
    public static String o0(String text, String missing) {
        return StringsKt.substringBeforeLast(text, '.', missing);
    }

    public static CharSequence q0(String text) {
        return StringsKt.trim(text);
    }

    public static String t0(String text, char ch) {
        return StringsKt.trim(text, new char[]{ch});
    }
}
