/*
 * Registers a chain of five nested field descriptions for EventSchema once, when the class is
 * initialized, and exposes one shared instance as a Configurator.
 */
package app.core;

public final class TypeRegistrar implements Configurator {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        final Class<EventSchema> clazz = EventSchema.class;
        // The chain is built from the inside out: the innermost describeField starts from
        // EventTagOptions(1), then withTag adds 2, 3, 4 and 5 in turn, each result wrapped by
        // another describeField, so five describeField calls nest around four tags and only the
        // outermost descriptor reaches Registry.register.
        Registry.register(
            SharedUtils.describeField(
                EventSchema.class,
                SharedUtils.withTag(
                    SharedUtils.describeField(
                        clazz,
                        SharedUtils.withTag(
                            SharedUtils.describeField(
                                clazz,
                                SharedUtils.withTag(
                                    SharedUtils.describeField(
                                        clazz,
                                        SharedUtils.withTag(
                                            SharedUtils.describeField(
                                                clazz,
                                                new EventTagOptions(1)),
                                            2)),
                                    3)),
                            4)),
                    5)));
    }

    @Override
    public final void accept(Object value, Object writerContext) {
        EventRecord record = (EventRecord) value;
        WriterContext context = (WriterContext) writerContext;
        throw null;
    }
}
