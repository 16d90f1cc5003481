/*
 * Class initialization registers with Registry a descriptor of RecordType wraps nested around
 * ConverterFactory(1), tagged 2 and then 3 between the wraps.
 */
package app.core;

public final class TypeRegistrarD implements Configurator {
    public static final TypeRegistrarD INSTANCE = new TypeRegistrarD();

    @Override
    public final void apply(Object point, Object candidate) {
        throw null;
    }

    static {
        Registry.register(FieldBuilder.wrapRecord(RecordType.class, FieldBuilder.tagRecord(FieldBuilder.wrapRecord(RecordType.class, FieldBuilder.tagRecord(FieldBuilder.wrapRecord(RecordType.class, new ConverterFactory(1)), 2)), 3)));
    }
}
