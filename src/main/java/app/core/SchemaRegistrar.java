/*
 * Registers, during class initialization, an encoder description for Message2 with three nested
 * field entries. It then publishes a shared INSTANCE.
 */
package app.core;

public final class SchemaRegistrar implements Configurator {
    public static final SchemaRegistrar INSTANCE;

    static {
        SchemaRegistrar schemaRegistrar = new SchemaRegistrar();
        Class cls = Message2.class;
        Class cls2 = Message2.class;
        // The description is built inside out: Option(1) is innermost, then layers tagged 2 and 3
        // follow. This is the same shape as in MessageRegistrar, with fewer layers.
        EncoderRegistry.register(SharedHelpers.withField(Message2.class, FieldTags.tagged(SharedHelpers.withField(cls2, FieldTags.tagged(SharedHelpers.withField(cls, new Option(1)), 2)), 3)));
        INSTANCE = schemaRegistrar;
    }

    @Override
    public final void write(Object obj, Object obj2) {
        SchemaEvent schemaEvent = (SchemaEvent) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
