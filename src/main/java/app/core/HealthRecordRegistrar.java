/*
 * Singleton configurator whose class initializer registers one nested chain of RecordType
 * annotations with Registry. Its apply method casts its two arguments and then throws, so only the
 * registration has an effect.
 */
package app.core;

public final class HealthRecordRegistrar implements Configurator {
    public static final HealthRecordRegistrar INSTANCE = new HealthRecordRegistrar();

    @Override
    public final void apply(Object value, Object output) {
        ReadRequest request = (ReadRequest) value;
        WriterContext context = (WriterContext) output;
        throw null;
    }

    static {
        // The chain is built inside out: ConverterFactory(1) is annotated with RecordType, then
        // tagged 2 and annotated again. This repeats up to tag 7, and the outermost result is
        // registered once, when the class loads.
        Registry.register(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, Gm3Builder.withTag(Gm3Builder.annotate(RecordType.class, new ConverterFactory(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
