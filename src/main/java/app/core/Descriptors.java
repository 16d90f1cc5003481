/*
 * Covers the three FieldDescriptors steps. bind builds a field's map, withIndex adds a tag onto
 * previous, and build registers a chain. No state is kept.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class Descriptors {
    private Descriptors() {
    }

    public static HashMap bind(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    /** Registers the descriptor chain. */
    public static void build(Object chain) {
        FieldDescriptors.register(chain);
    }

    public static Object withIndex(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
