/*
 * next forwards to FieldDescriptors.withTag with the same arguments and returns its result.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class WireTags {
    private WireTags() {
    }

    public static Object next(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
