/*
 * Keeps one process-wide list of field descriptors. bind and withTag build a chain of property
 * maps linked by LinkedTag values, and register walks that chain back so the fields land in
 * REGISTERED in order. The remaining methods are aliases of bind and withTag.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The field descriptors that the encoders register when their classes load. A registrar builds its
 * chain innermost first: bind(annotation, tag 1), withTag(that, 2), bind(annotation, ...) and so
 * on. register walks the chain back and records one descriptor per field, the first tag first.
 * The other helper classes (Registry, DataClassHash, DescriptorBuilder, ...) hand on to these.
 */
public final class FieldDescriptors {
    /** Every descriptor registered so far, in registration order. */
    public static final List<FieldInfo> REGISTERED = Collections.synchronizedList(new ArrayList<>());

    private FieldDescriptors() {
    }

    /** A field's properties: annotation class to its tag (or to a tag linked to the field before). */
    public static HashMap bind(Class<?> annotation, Object value) {
        HashMap properties = new HashMap();
        properties.put(annotation, value);
        return properties;
    }

    /** The tag of the field after previous; it keeps previous so that register can walk back. */
    public static Object withTag(Object previous, int tag) {
        return new LinkedTag(tag, previous);
    }

    /** Registers every descriptor of the chain, the first tag first. Fields get no names. */
    public static void register(Object chain) {
        // Example: m1 = bind(A, t1), l2 = withTag(m1, 2), m2 = bind(A, l2). register(m2) adds m2,
        // steps to m1 and inserts it in front, then stops because t1 is no LinkedTag, leaving [m1,
        // m2].
        List<FieldInfo> fields = new ArrayList<>();
        Object descriptor = chain;
        while (descriptor != null) {
            // Each step must be a map, so passing withTag's result straight to register makes this
            // cast fail.
            Map<?, ?> properties = (Map<?, ?>) descriptor;
            fields.add(0, new FieldInfo("", Collections.unmodifiableMap(properties)));
            descriptor = null;
            for (Object value : properties.values()) {
                if (value instanceof LinkedTag) {
                    descriptor = ((LinkedTag) value).previous;
                }
            }
        }
        // The synchronized list's addAll holds its lock for the whole batch, so one chain lands
        // contiguously. Iterating REGISTERED needs a synchronized block on the list.
        REGISTERED.addAll(fields);
    }

    public static HashMap describeField(Class<?> annotation, Object value) {
        return bind(annotation, value);
    }

    public static HashMap ofModel(Class<?> annotation, Object value) {
        return bind(annotation, value);
    }

    public static HashMap ofProto(Class<?> annotation, Object value) {
        return bind(annotation, value);
    }

    public static Object nextProto(Object previous, int tag) {
        return withTag(previous, tag);
    }
}
