/*
 * tag and withTag can be swapped for each other: both pass the previous descriptor and the tag
 * number on unchanged and return what FieldDescriptors gives back.
 */
package app.core;

/** Field descriptor helpers under other names: each hands on to FieldDescriptors. */
public final class TagBuilder {
    private TagBuilder() {
    }

    public static Object tag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }

    public static Object withTag(Object previous, int tag) {
        return FieldDescriptors.withTag(previous, tag);
    }
}
