/*
 * Pairs a name with a property map keyed by annotation class; the constructor keeps the map as
 * passed, without copying it.
 */
package app.core;

import java.util.Map;

/** A field of an encoded message: its name and its properties, keyed by annotation class. */
public class FieldInfo {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldInfo(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /** The property stored under annotation, or null. */
    @SuppressWarnings("unchecked")
    public final <T> T property(Class<T> annotation) {
        // Unchecked cast: a stored value of the wrong type fails only when the caller uses the
        // result.
        return (T) this.properties.get(annotation);
    }
}
