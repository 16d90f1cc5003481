package app.core;

/** Where a schema writes a message's fields. */
public interface FieldWriter {
}
