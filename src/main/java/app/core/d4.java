package app.core;

import java.util.HashMap;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class d4 {
    private d4() {
    }

    public static HashMap j(Class<?> annotation, Object value) {
        return FieldDescriptors.bind(annotation, value);
    }

    public static Object l(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
