/*
 * chainFieldTag passes to FieldDescriptors.withTag and withItemTag passes to
 * FieldDescriptors.bind; neither keeps any state.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class DescriptorLinks {
    private DescriptorLinks() {
    }

    public static Object chainFieldTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withItemTag(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
