/*
 * chainEntryTag passes to FieldDescriptors.withTag. The two map calls, withEntryTag and
 * withFieldTag, both pass to FieldDescriptors.bind, so the same arguments give the same call's
 * result through either name.
 */
package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class DescriptorSupport {
    private DescriptorSupport() {
    }

    public static Object chainEntryTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static HashMap withEntryTag(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static HashMap withFieldTag(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }
}
