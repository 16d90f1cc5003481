package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's string plus under a short name. */
public final class f0 {
    private f0() {
    }

    public static String i(String text, Object other) {
        return Intrinsics.stringPlus(text, other);
    }

    // Field descriptor helpers: each hands on to FieldDescriptors.

    /** Registers the descriptor chain. */
    public static void n(Object chain) {
        FieldDescriptors.register(chain);
    }
}
