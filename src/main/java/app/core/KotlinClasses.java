/*
 * Turns a Java Class into the matching KClass through Kotlin's Reflection.getOrCreateKotlinClass.
 */
package app.core;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin's class objects. */
public final class KotlinClasses {
    private KotlinClasses() {
    }

    public static KClass<?> get(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
