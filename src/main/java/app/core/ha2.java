package app.core;

import kotlin.Unit;

/** Kotlin's Unit under a short name. */
public final class ha2 {
    public static final Unit a = Unit.INSTANCE;

    private ha2() {
    }
}
