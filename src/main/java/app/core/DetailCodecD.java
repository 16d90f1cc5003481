/*
 * When the class loads, registers a two-level description of RecordType; one shared INSTANCE
 * serves as the Configurator.
 */
package app.core;

public final class DetailCodecD implements Configurator {
    public static final DetailCodecD INSTANCE = new DetailCodecD();

    @Override
    public final void encode(Object obj, Object obj2) {
        RecordPayload payload = (RecordPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<RecordType> recordType = RecordType.class;
        // The inner describeMessage with ConverterFactory(1) is tagged with 2 and then described
        // again, and that outer value is the one registered.
        Registry.register(
                FieldBuilders.describeMessage(
                        recordType, 
                        FieldBuilders.withTag(
                                FieldBuilders.describeMessage(recordType, new ConverterFactory(1)),
                                2
                        )
                )
        );
    }
}
