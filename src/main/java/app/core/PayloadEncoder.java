/*
 * Provides a singleton Configurator. Its class initializer registers one field descriptor, built
 * by alternately attaching PayloadField annotations and nesting the result with the numbers 2
 * through 6, starting from a PayloadIndex of 1.
 */
package app.core;

public final class PayloadEncoder implements Configurator {
    public static final PayloadEncoder INSTANCE = new PayloadEncoder();

    static {
        Class<PayloadField> c = PayloadField.class;
        Class<PayloadField> c1 = PayloadField.class;
        Class<PayloadField> c2 = PayloadField.class;
        Class<PayloadField> c3 = PayloadField.class;
        Class<PayloadField> c4 = PayloadField.class;
        // Evaluation starts innermost, at attach(c, PayloadIndex(1)). It then nests with 2,
        // attaches c1, nests with 3, and so on, up to nesting with 6 and a final attach.
        FieldDescriptors.register(AnnotationChains.attach(PayloadField.class,
                AnnotationChains.nest(AnnotationChains.attach(c4, AnnotationChains.nest(AnnotationChains.attach(c3, AnnotationChains.nest(AnnotationChains.attach(c2, AnnotationChains.nest(AnnotationChains.attach(c1, AnnotationChains.nest(AnnotationChains.attach(c, new PayloadIndex(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void configure(Object obj, Object obj2) {
        Payload payload = (Payload) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
