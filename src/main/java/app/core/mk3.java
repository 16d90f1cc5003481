package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class mk3 extends ProtoTag {
    public mk3(int tag) {
        super(tag);
    }
}
