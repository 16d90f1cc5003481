/*
 * Singleton configurator for Descriptor. Loading the class registers, with Registry, a MarkerType
 * descriptor that wraps an inner MarkerType descriptor built with MarkerOptions 1 and wrapped with
 * 2.
 */
package app.core;

public final class DescriptorSerializer implements Configurator {

    public static final DescriptorSerializer INSTANCE = new DescriptorSerializer();

    static {
        // Runs once, during class initialization, after INSTANCE has been constructed.
        Registry.register(
                DescriptorBuilder.ofType(
                        MarkerType.class,
                        DescriptorBuilder.wrap(
                                DescriptorBuilder.ofType(
                                        MarkerType.class,
                                        new MarkerOptions(1)),
                                2)));
    }

    @Override
    public void configure(Object mapping, Object cls) {
        Descriptor desc = (Descriptor) mapping;
        WriterContext ctx = (WriterContext) cls;
        throw null;
    }
}
