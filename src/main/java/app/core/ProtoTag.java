/*
 * Not final, so the typed carriers extend it; the tag is set once in the constructor and is
 * read-only after that.
 */
package app.core;

/**
 * A field's protobuf tag number: the value a field descriptor carries under its annotation class.
 * ProtoWriter reads it under ProtoTag.class.
 */
public class ProtoTag {
    public final int tag;

    public ProtoTag(int tag) {
        this.tag = tag;
    }
}
