/*
 * Singleton configurator. When the class loads, it registers a description of Message2 built by
 * nesting DataClassHash.describe around an Option(1) and tag 2.
 */
package app.core;

public final class ClassRegistryA implements Configurator {
    public static final ClassRegistryA INSTANCE = new ClassRegistryA();

    static {
        Class<Message2> cls = Message2.class;
        Registry.register(DataClassHash.describe(Message2.class, TagBuilder.withTag(DataClassHash.describe(cls, new Option(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        EventEntry entry = (EventEntry) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
