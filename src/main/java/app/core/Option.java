package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class Option extends ProtoTag {
    public Option(int tag) {
        super(tag);
    }
}
