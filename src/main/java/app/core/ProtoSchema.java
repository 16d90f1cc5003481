/*
 * Singleton Configurator. Loading the class registers with Registry a descriptor that binds
 * ProtoAnnotation.class to an IntProperty of 1 and, through withIndex, to index 2.
 */
package app.core;

public final class ProtoSchema implements Configurator {
    public static final ProtoSchema INSTANCE = new ProtoSchema();

    static {
        Class<ProtoAnnotation> annotationType = ProtoAnnotation.class;
        Registry.register(Descriptors.bind(ProtoAnnotation.class, Descriptors.withIndex(Descriptors.bind(annotationType, new IntProperty(1)), 2)));
    }

    @Override // app.core.Configurator
    public final void encode(Object obj, Object obj2) {
        EncodedMessage message = (EncodedMessage) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
