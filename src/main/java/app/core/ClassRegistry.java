/*
 * Singleton configurator whose class initializer registers one DataClassHash descriptor, built by
 * nesting four DescriptorBuilder.of layers tagged 2, 3 and 4 around a ConverterFactory(1).
 */
package app.core;

public final class ClassRegistry implements Configurator {
    public static final ClassRegistry INSTANCE = new ClassRegistry();

    static {
        Registry.register(DescriptorBuilder.of(DataClassHash.class, DescriptorBuilder.withTag(DescriptorBuilder.of(DataClassHash.class, DescriptorBuilder.withTag(DescriptorBuilder.of(DataClassHash.class, DescriptorBuilder.withTag(DescriptorBuilder.of(DataClassHash.class, new ConverterFactory(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        EncodedValue value = (EncodedValue) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }
}
