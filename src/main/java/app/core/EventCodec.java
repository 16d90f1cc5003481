/*
 * Singleton Configurator whose encode casts its arguments to EventRecord and WriterContext;
 * loading the class registers a ConverterFactory entry for RecordType with Registry.
 */
package app.core;

public final class EventCodec implements Configurator {

    public static final EventCodec INSTANCE = new EventCodec();

    @Override
    public final void encode(Object value, Object context) {
        EventRecord record = (EventRecord) value;
        WriterContext ctx = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(ClassEntries.entry(RecordType.class, new ConverterFactory(1)));
    }
}
