/*
 * Singleton configurator that, at class load, registers ConverterFactory(3) wrapped in RecordType
 * annotations tagged 4 and then 5. apply casts its arguments and throws.
 */
package app.core;

public final class MeasurementRegistrar implements Configurator {
    public static final MeasurementRegistrar INSTANCE = new MeasurementRegistrar();

    @Override
    public final void apply(Object value, Object output) {
        WriteRequest request = (WriteRequest) value;
        WriterContext context = (WriterContext) output;
        throw null;
    }

    static {
        // Built inside out, so tag 5 ends up on the outermost wrapper.
        Registry.register(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, new ConverterFactory(3)), 4)), 5)));
    }
}
