/*
 * Registers, during class initialization, an encoder description for RecordType with two nested
 * field entries. It then publishes a shared INSTANCE.
 */
package app.core;

public final class ScheduleRegistrar implements Configurator {
    public static final ScheduleRegistrar INSTANCE;

    static {
        ScheduleRegistrar scheduleRegistrar = new ScheduleRegistrar();
        Class cls = RecordType.class;
        // The inner entry wraps ConverterFactory(1), and the outer tagged layer adds tag 2.
        EncoderRegistry.register(CommonHelpers.withField(RecordType.class, CommonHelpers.tagged(CommonHelpers.withField(cls, new ConverterFactory(1)), 2)));
        INSTANCE = scheduleRegistrar;
    }

    @Override
    public final void write(Object obj, Object obj2) {
        ScheduleEvent scheduleEvent = (ScheduleEvent) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
