/*
 * A holder that cannot be instantiated, so Java callers can return Unit.INSTANCE under this name.
 */
package app.core;

import kotlin.Unit;

/** Kotlin's Unit, the result of a function that returns nothing. */
public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private VoidResult() {
    }
}
