/*
 * Registers a three-level Marker2 descriptor when the class initialises. MarkerConfig(1) sits
 * innermost, and DataClassHash.withTag adds tag 2 and then tag 3 around each outer property level.
 * INSTANCE serves StatusRecord values.
 */
package app.core;

public final class ClassRegistrarStatus implements Configurator {
    public static final ClassRegistrarStatus INSTANCE = new ClassRegistrarStatus();

    @Override
    public final void configure(Object value, Object context) {
        StatusRecord input = (StatusRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, DataClassHash.withTag(DescriptorBuilder.withProperty(Marker2.class, new MarkerConfig(1)), 2)), 3)));
    }
}
