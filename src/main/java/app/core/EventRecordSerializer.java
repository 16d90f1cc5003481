/*
 * Singleton configurator for EventRecord. Loading the class registers, with Registry, a
 * three-level nest of Marker2 descriptors: the innermost is built with FieldConfig 1, the middle
 * is tagged 2, and the outer is tagged 3.
 */
package app.core;

public final class EventRecordSerializer implements Configurator {

    public static final EventRecordSerializer INSTANCE = new EventRecordSerializer();

    static {
        // The innermost descriptor is built first and each outer level wraps it. Registration
        // happens once, during class initialization, after INSTANCE exists.
        Registry.register(
                DescriptorBuilder.of(
                        Marker2.class,
                        DataClassHash.tagged(
                                DescriptorBuilder.of(
                                        Marker2.class,
                                        DataClassHash.tagged(
                                                DescriptorBuilder.of(
                                                        Marker2.class,
                                                        new FieldConfig(1)),
                                                2)),
                                3)));
    }

    @Override
    public void configure(Object newMapping, Object typeRef) {
        EventRecord t = (EventRecord) newMapping;
        WriterContext ctx = (WriterContext) typeRef;
        throw null;
    }
}
