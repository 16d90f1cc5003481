/*
 * Bundles the writer with mutable per-value state; only writer is fixed when the object is built.
 */
package app.core;

/**
 * What a ValueWriter writes its one value through: the field and skipDefaults of the value being
 * written. ProtoWriter resets the fields before every call.
 */
public final class NestedValueContext {
    public final ProtoWriter writer;
    public boolean used;
    public FieldInfo field;
    public boolean skipDefaults;

    /**
     * Only writer is set here; used starts false, field null and skipDefaults false.
     */
    public NestedValueContext(ProtoWriter writer) {
        this.writer = writer;
    }
}
