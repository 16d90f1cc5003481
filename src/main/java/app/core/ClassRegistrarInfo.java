/*
 * Registers a single RecordType descriptor in the static initialiser, which runs once when the
 * class is initialised and after INSTANCE has been assigned.
 */
package app.core;

public final class ClassRegistrarInfo implements Configurator {
    public static final ClassRegistrarInfo INSTANCE = new ClassRegistrarInfo();

    @Override
    public final void configure(Object value, Object context) {
        InfoRecord input = (InfoRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        // Read this from the inside out: withRecordProperty wraps ConverterFactory(1), then
        // withTag adds 2, and the pair repeats until the outermost tag is 6.
        Registry.register(DescriptorBuilder.withRecordProperty(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withRecordProperty(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withRecordProperty(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withRecordProperty(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withRecordProperty(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withRecordProperty(RecordType.class, new ConverterFactory(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
