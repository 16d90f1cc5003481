/*
 * Singleton configurator. When the class loads, it registers one description of ReportMessage with
 * Registry. That description nests AppHelpers.describe and withTag calls, applying tags 2 through
 * 6 in turn around an innermost TagOptions(1).
 */
package app.core;

public final class ClassRegistryB implements Configurator {
    public static final ClassRegistryB INSTANCE = new ClassRegistryB();

    static {
        Class<ReportMessage> cls = ReportMessage.class;
        Registry.register(AppHelpers.describe(ReportMessage.class, AppHelpers.withTag(AppHelpers.describe(cls, AppHelpers.withTag(AppHelpers.describe(cls, AppHelpers.withTag(AppHelpers.describe(cls, AppHelpers.withTag(AppHelpers.describe(cls, AppHelpers.withTag(AppHelpers.describe(cls, new TagOptions(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        LogEntry entry = (LogEntry) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
