/*
 * Loading the class creates the shared INSTANCE and registers one descriptor for Message2 with
 * Registry.
 */
package app.core;

/** Encoder for messages. */
public final class DescriptorRegistrar implements Configurator {
    public static final DescriptorRegistrar INSTANCE = new DescriptorRegistrar();

    static {
        // Evaluated innermost first: Option(1) is annotated onto Message2, tagged 2, annotated
        // again, tagged 3, and annotated a third time before registration.
        Registry.register(DataClassHash.annotate(Message2.class,
                DescriptorBuilder.tagged(DataClassHash.annotate(Message2.class,
                        DescriptorBuilder.tagged(DataClassHash.annotate(Message2.class,
                                new Option(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object context) {
        EncodedMessage message = (EncodedMessage) value;
        WriterContext writer = (WriterContext) context;
        throw null;
    }
}
