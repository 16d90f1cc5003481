/*
 * Registers nested tagged field descriptors for RecordTag when the class loads. It also offers a
 * shared encoder whose encode casts both arguments and then throws NullPointerException, never
 * writing output.
 */
package app.core;

public final class ThrowingEncoder implements Configurator {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        Class<RecordTag> cls = RecordTag.class;
        FieldDescriptors.register(FieldDescriptors.bind(cls, FieldDescriptors.withTag(FieldDescriptors.bind(cls, FieldDescriptors.withTag(FieldDescriptors.bind(cls, new RecordTagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ThreeFieldMessage message = (ThreeFieldMessage) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }
}
