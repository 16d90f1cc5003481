/*
 * Registers a chain of three nested field descriptions for RecordSchema once, when the class is
 * initialized, and exposes one shared instance as a Configurator.
 */
package app.core;

public final class ClassRegistrar implements Configurator {
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        final Class<RecordSchema> clazz = RecordSchema.class;
        // The chain is built from the inside out: the innermost describeField starts from
        // TagOptions(1), withTag adds 2, another describeField wraps it, withTag adds 3, and a
        // final describeField wraps that, so only the outermost descriptor reaches
        // Registry.register.
        Registry.register(
            FieldDescriptors.describeField(
                RecordSchema.class,
                FieldDescriptors.withTag(
                    FieldDescriptors.describeField(
                        clazz,
                        FieldDescriptors.withTag(
                            FieldDescriptors.describeField(
                                clazz,
                                new TagOptions(1)),
                            2)),
                    3)));
    }

    @Override
    public final void accept(Object value, Object writerContext) {
        SchemaRecord record = (SchemaRecord) value;
        WriterContext context = (WriterContext) writerContext;
        throw null;
    }
}
