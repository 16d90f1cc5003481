/*
 * Gets the JVM's Unsafe once, at class load, by reflection on its private theUnsafe field; any
 * failure becomes ExceptionInInitializerError.
 */
package app.core;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Field access by offset (sun.misc.Unsafe). */
public final class UnsafeUtil {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private UnsafeUtil() {
    }

    /** The object field of target at offset. */
    public static Object getObject(Object target, long offset) {
        // offset must come from Unsafe's objectFieldOffset for a field of target's class; note
        // that putObject takes offset before target.
        return UNSAFE.getObject(target, offset);
    }

    /** Sets the object field of target at offset. */
    public static void putObject(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
