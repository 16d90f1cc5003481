package app.core;

/** Encoder for messages. */
public final class ValueRegistrar implements Configurator {
    /**
     * Loading the class creates the shared INSTANCE and registers one descriptor for ValueType
     * with Registry.
     */
    public static final ValueRegistrar INSTANCE = new ValueRegistrar();

    static {
        // Evaluated innermost first: ValueOption(1) is described onto ValueType, indexed 2,
        // described again, indexed 3, and described a third time before registration.
        Registry.register(DescriptorBuilder.describe(ValueType.class,
                DescriptorBuilder.indexed(DescriptorBuilder.describe(ValueType.class,
                        DescriptorBuilder.indexed(DescriptorBuilder.describe(ValueType.class,
                                new ValueOption(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        EncodedValue entry = (EncodedValue) value;
        WriterContext writer = (WriterContext) context;
        throw null;
    }
}
