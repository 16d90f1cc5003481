/*
 * Single shared Configurator held in INSTANCE. Its static initializer runs once at class load and
 * registers a description of EncodedField. That description is built by nesting annotate and
 * withTag calls with tags 1, 2 and 3.
 */
package app.core;

public final class FieldTagConfigurator implements Configurator {
    public static final FieldTagConfigurator INSTANCE;
    static {
        FieldTagConfigurator configurator = new FieldTagConfigurator();
        INSTANCE = configurator;
        Class<EncodedField> fieldClass = EncodedField.class;
        Class<EncodedField> nestedFieldClass = EncodedField.class;
        // The innermost annotate carries ProtoTag(1), and the outer withTag calls add tags 2 and
        // then 3.
        Registry.register(FieldAnnotations.annotate(EncodedField.class, FieldAnnotations.withTag(FieldAnnotations.annotate(nestedFieldClass, FieldAnnotations.withTag(FieldAnnotations.annotate(fieldClass, new ProtoTag(1)), 2)), 3)));
    }
    @Override public final void configure(Object object, Object object2) {
        EncodedValue value = (EncodedValue) object;
        WriterContext context = (WriterContext) object2;
        throw null;
    }
}
