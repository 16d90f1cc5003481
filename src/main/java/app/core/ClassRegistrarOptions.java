/*
 * Registers a FieldMarker descriptor of the same two-level shape when the class initialises:
 * FieldOptions(1) inside, tag 2 around it. INSTANCE is the shared Configurator for OptionsRecord
 * values.
 */
package app.core;

public final class ClassRegistrarOptions implements Configurator {
    public static final ClassRegistrarOptions INSTANCE = new ClassRegistrarOptions();

    @Override
    public final void configure(Object value, Object context) {
        OptionsRecord input = (OptionsRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(FieldBuilder.withProperty(FieldMarker.class, FieldBuilder.withTag(FieldBuilder.withProperty(FieldMarker.class, new FieldOptions(1)), 2)));
    }
}
