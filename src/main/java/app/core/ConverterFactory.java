/*
 * Passes its tag number straight to the ProtoTag constructor.
 */
package app.core;

/** A field's tag number, as a field descriptor carries it. */
public final class ConverterFactory extends ProtoTag {
    public ConverterFactory(int tag) {
        super(tag);
    }
}
