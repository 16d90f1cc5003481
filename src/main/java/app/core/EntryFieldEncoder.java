/*
 * Registers a chain of nested EntryField descriptors when the class is first loaded, and exposes
 * one shared instance as a Configurator.
 */
package app.core;

public final class EntryFieldEncoder implements Configurator {
    /**
     * Reading this shared instance loads the class, which also runs the static registration below.
     */
    public static final EntryFieldEncoder INSTANCE = new EntryFieldEncoder();

    static {
        Class<EntryField> c = EntryField.class;
        Class<EntryField> c1 = EntryField.class;
        // Registers nested EntryField entries indexed 1 to 3, innermost first, once during class
        // initialization.
        FieldDescriptors.register(AnnotationLinks.attach(EntryField.class, AnnotationChains.wrap(AnnotationLinks.attach(c1, AnnotationChains.wrap(AnnotationLinks.attach(c, new EntryIndex(1)), 2)), 3)));
    }

    @Override
    public final void configure(Object obj, Object obj2) {
        Entry entry = (Entry) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
