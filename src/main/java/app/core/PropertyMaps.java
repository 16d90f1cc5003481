/*
 * Aliases: of forwards to FieldDescriptors.bind and nextTag to FieldDescriptors.withTag, with the
 * same arguments and results.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class PropertyMaps {
    private PropertyMaps() {
    }

    public static HashMap of(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object nextTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
