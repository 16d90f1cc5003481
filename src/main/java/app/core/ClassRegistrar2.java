/*
 * Registers one Marker2 descriptor when the class initialises, right after INSTANCE is created.
 * The descriptor is built from six nested property levels: the innermost holds MarkerConfig(1),
 * and DataClassHash.withTag wraps each outer level with the tags 2 through 6.
 */
package app.core;

public final class ClassRegistrar2 implements Configurator {
    public static final ClassRegistrar2 INSTANCE = new ClassRegistrar2();

    @Override
    public final void configure(Object value, Object context) {
        EventRecord input = (EventRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, new MarkerConfig(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
