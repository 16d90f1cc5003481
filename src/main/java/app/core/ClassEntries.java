/*
 * Forwards the annotation and value to FieldDescriptors.bind and returns its map as is.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class ClassEntries {
    private ClassEntries() {
    }

    public static HashMap entry(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
