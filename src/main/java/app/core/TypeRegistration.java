package app.core;

// Encoder whose accept always fails; loading the class registers a RecordType converter.
public final class TypeRegistration implements Configurator {
    public static final TypeRegistration INSTANCE = new TypeRegistration();

    @Override
    public final void accept(Object record, Object writer) {
        RecordValue value = (RecordValue) record;
        WriterContext context = (WriterContext) writer;
        // accept always throws NullPointerException.
        throw null;
    }

    static {
        // Registration runs once, when the class is initialized, for example on first access to
        // INSTANCE.
        Registry.register(GeneratedHelpers.entry(RecordType.class, new ConverterFactory(1)));
    }
}
