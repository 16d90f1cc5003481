/*
 * Seven aliases: next, nextProtoTag, nextSpecTag and tagged all call FieldDescriptors.withTag,
 * while protoTagFor, specTagFor and wireTagFor all call bind.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class FieldTags {
    private FieldTags() {
    }

    /**
     * Returns a LinkedTag around previous. Wrap it with bind before calling register, because
     * register casts each step to Map.
     */
    public static Object next(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object nextProtoTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object nextSpecTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap protoTagFor(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap specTagFor(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object tagged(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap wireTagFor(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
