/*
 * annotated and of both just call FieldDescriptors.bind, giving a fresh one-entry property map
 * keyed by annotation.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class FieldSpecs {
    private FieldSpecs() {
    }

    public static HashMap annotated(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap of(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
