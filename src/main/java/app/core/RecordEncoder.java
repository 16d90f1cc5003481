package app.core;

/**
 * Shared encoder instance for RecordMessage records. The static block runs once when the class loads.
 */
public final class RecordEncoder implements Configurator {
    public static final RecordEncoder INSTANCE = new RecordEncoder();

    static {
        FieldDescriptors.register(FieldDescriptors.bind(RecordTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(RecordTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(RecordTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(RecordTag.class, new RecordTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        RecordMessage record = (RecordMessage) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }
}
