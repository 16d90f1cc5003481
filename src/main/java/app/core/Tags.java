/*
 * attach returns the HashMap that FieldDescriptors.bind builds from an annotation class and a
 * value; withTag passes its arguments straight through.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class Tags {
    private Tags() {
    }

    public static HashMap attach(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
