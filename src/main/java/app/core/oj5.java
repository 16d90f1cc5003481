package app.core;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Field access by offset (sun.misc.Unsafe) under a short name. */
public final class oj5 {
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

    private oj5() {
    }

    /** The object field of target at offset. */
    public static Object j(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    /** Sets the object field of target at offset. */
    public static void c(long offset, Object target, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
