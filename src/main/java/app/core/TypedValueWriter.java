package app.core;

/** A ValueWriter registered for one class in ProtoWriter's instance encoders. */
public interface TypedValueWriter extends ValueWriter {
}
