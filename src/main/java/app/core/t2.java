package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class t2 {
    private t2() {
    }

    public static HashMap o(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object q(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
