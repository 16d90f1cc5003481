/*
 * Six aliases: withProperty, wrapRecord and wrapType build a fresh one-entry property map through
 * FieldDescriptors.bind. tagRecord, tagType and withTag wrap previous through
 * FieldDescriptors.withTag.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class FieldBuilder {
    private FieldBuilder() {
    }

    /**
     * Gives the same kind of LinkedTag as tagType and withTag. previous should be a map from bind,
     * because register later casts each step to Map.
     */
    public static Object tagRecord(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object tagType(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withProperty(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap wrapRecord(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap wrapType(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
