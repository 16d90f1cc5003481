/*
 * Registers a FieldMarker descriptor with two property levels when the class initialises.
 * FieldOptions(1) is innermost and FieldBuilder.withTag wraps it with tag 2. INSTANCE is the
 * shared Configurator for MetricRecord values.
 */
package app.core;

public final class ClassRegistrarMetric implements Configurator {
    public static final ClassRegistrarMetric INSTANCE = new ClassRegistrarMetric();

    @Override
    public final void configure(Object value, Object context) {
        MetricRecord input = (MetricRecord) value;
        WriterContext writerContext = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(FieldBuilder.withProperty(FieldMarker.class, FieldBuilder.withTag(FieldBuilder.withProperty(FieldMarker.class, new FieldOptions(1)), 2)));
    }
}
