/*
 * describe and describeMessage both call FieldDescriptors.bind, so they give identical one-entry
 * maps. withTag links a tag to previous for register to walk.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class FieldBuilders {
    private FieldBuilders() {
    }

    public static HashMap describe(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap describeMessage(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
