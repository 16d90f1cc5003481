/*
 * Provides a singleton Configurator. Its class initializer registers one field descriptor, built
 * from SampleField attach and nest steps around a SampleIndex of 1, with the numbers 2 and 3.
 */
package app.core;

public final class SampleEncoder implements Configurator {
    public static final SampleEncoder INSTANCE = new SampleEncoder();

    static {
        Class<SampleField> c = SampleField.class;
        Class<SampleField> c1 = SampleField.class;
        // The innermost call runs first: attach to SampleIndex(1), nest with 2, attach, nest with
        // 3, then attach again.
        FieldDescriptors.register(AnnotationSteps.attach(SampleField.class, AnnotationSteps.nest(AnnotationSteps.attach(c1, AnnotationSteps.nest(AnnotationSteps.attach(c, new SampleIndex(1)), 2)), 3)));
    }

    @Override
    public final void configure(Object obj, Object obj2) {
        Sample sample = (Sample) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
