package app.core;

/**
 * Shared encoder instance for EntryMessage entries. The static block runs once when the class loads.
 */
public final class EntryEncoder implements Configurator {
    public static final EntryEncoder INSTANCE = new EntryEncoder();

    static {
        FieldDescriptors.register(FieldDescriptors.bind(EntryFieldTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(EntryFieldTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(EntryFieldTag.class, FieldDescriptors.withTag(FieldDescriptors.bind(EntryFieldTag.class, new EntryFieldTagValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EntryMessage entry = (EntryMessage) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }
}
