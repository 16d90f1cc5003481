/*
 * Singleton configurator for Descriptor2. Loading the class registers, with Registry, a Marker2
 * descriptor that wraps an inner Marker2 descriptor built with FieldConfig 1 and tagged 2.
 */
package app.core;

public final class Descriptor2Serializer implements Configurator {

    public static final Descriptor2Serializer INSTANCE = new Descriptor2Serializer();

    static {
        // Runs once, during class initialization, right after INSTANCE is created.
        Registry.register(
                DescriptorBuilder.of(
                        Marker2.class,
                        DataClassHash.tagged(
                                DescriptorBuilder.of(Marker2.class, new FieldConfig(1)),
                                2)));
    }

    @Override
    public void configure(Object newMapping, Object typeRef) {
        Descriptor2 desc = (Descriptor2) newMapping;
        WriterContext ctx = (WriterContext) typeRef;
        throw null;
    }
}
