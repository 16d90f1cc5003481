/*
 * Registers, once at class initialization, an encoder description for Message2 built from seven
 * nested field entries. It then exposes a single shared INSTANCE.
 */
package app.core;

public final class MessageRegistrar implements Configurator {
    public static final MessageRegistrar INSTANCE;

    static {
        MessageRegistrar messageRegistrar = new MessageRegistrar();
        Class cls = Message2.class;
        Class cls2 = Message2.class;
        Class cls3 = Message2.class;
        Class cls4 = Message2.class;
        Class cls5 = Message2.class;
        Class cls6 = Message2.class;
        // The description is built inside out: the innermost withField wraps Option(1), and each
        // outer layer adds a tagged field from 2 up to 7.
        EncoderRegistry.register(SharedHelpers.withField(Message2.class, FieldTags.tagged(SharedHelpers.withField(cls6, FieldTags.tagged(SharedHelpers.withField(cls5, FieldTags.tagged(SharedHelpers.withField(cls4, FieldTags.tagged(SharedHelpers.withField(cls3, FieldTags.tagged(SharedHelpers.withField(cls2, FieldTags.tagged(SharedHelpers.withField(cls, new Option(1)), 2)), 3)), 4)), 5)), 6)), 7)));
        // INSTANCE is assigned only after registration, so an exception while registering fails
        // class initialization and leaves no instance.
        INSTANCE = messageRegistrar;
    }

    @Override
    public final void write(Object obj, Object obj2) {
        EventValue eventValue = (EventValue) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
