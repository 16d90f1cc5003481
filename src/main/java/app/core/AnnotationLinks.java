/*
 * attach is the only helper here; it passes annotation and value to FieldDescriptors.bind
 * unchanged and returns that map.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class AnnotationLinks {
    private AnnotationLinks() {
    }

    public static HashMap attach(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
