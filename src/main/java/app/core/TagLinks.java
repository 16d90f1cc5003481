/*
 * chainItemTag passes the previous descriptor and the tag number to FieldDescriptors.withTag and
 * returns what it gives.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class TagLinks {
    private TagLinks() {
    }

    public static Object chainItemTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
