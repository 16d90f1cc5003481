/*
 * Registers a three-level FieldMarker descriptor when the class initialises. FieldOptions(1) sits
 * innermost, and FieldBuilder.withTag wraps the outer levels with tags 2 and 3. INSTANCE is the
 * shared Configurator for SummaryRecord values.
 */
package app.core;

public final class ClassRegistrarSummary implements Configurator {
    public static final ClassRegistrarSummary INSTANCE = new ClassRegistrarSummary();

    @Override
    public final void configure(Object value, Object context) {
        SummaryRecord input = (SummaryRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(FieldBuilder.withProperty(FieldMarker.class, FieldBuilder.withTag(FieldBuilder.withProperty(FieldMarker.class, FieldBuilder.withTag(FieldBuilder.withProperty(FieldMarker.class, new FieldOptions(1)), 2)), 3)));
    }
}
