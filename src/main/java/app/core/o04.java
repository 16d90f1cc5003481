package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class o04 extends ProtoTag {
    public o04(int tag) {
        super(tag);
    }
}
