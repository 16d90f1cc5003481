package app.core;

import java.util.Map;

/**
 * The JSON encoders' settings (their builder's config under a short name): encoders of objects
 * (a) and of plain values (b) by class, the fallback for any other class (c), and whether null
 * fields are left out (d).
 */
public final class ky0 {
    public final Map<Class<?>, py0.Encoder> a;
    public final Map<Class<?>, py0.Encoder> b;
    public final py0.Encoder c;
    public final boolean d;

    public ky0(Map<Class<?>, py0.Encoder> objectEncoders, Map<Class<?>, py0.Encoder> valueEncoders,
            py0.Encoder fallback, boolean ignoreNullValues) {
        this.a = objectEncoders;
        this.b = valueEncoders;
        this.c = fallback;
        this.d = ignoreNullValues;
    }
}
