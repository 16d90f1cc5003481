/*
 * Two families of static calls. Those taking an annotation class and a value return the HashMap
 * from FieldDescriptors.bind. Those taking previous and an int tag return
 * FieldDescriptors.withTag's Object, which has the type that previous takes, so tag calls can be
 * chained. Nothing is stored here, and the private constructor stops instances.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class DescriptorBuilder {
    private DescriptorBuilder() {
    }

    public static HashMap describe(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    /**
     * Behaves the same as tagged, withTag and wrap; only the name differs.
     */
    public static Object indexed(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap of(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap ofType(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object tagged(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withMarker(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap withProperty(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap withRecordProperty(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withType(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object wrap(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
