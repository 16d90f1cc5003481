/*
 * Exposes Kotlin's single Unit instance as a Java static field.
 */
package app.core;

import kotlin.Unit;

/** Kotlin's Unit. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
