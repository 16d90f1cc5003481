package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class EventTagOptions extends ProtoTag {
    public EventTagOptions(int tag) {
        super(tag);
    }
}
