/*
 * Keeps a single Configurator instance. Its class initializer builds nested model field
 * descriptors for ModelKey and passes the outermost one to Values.retain.
 */
package app.core;

public final class ModelRegistrar implements Configurator {
    public static final ModelRegistrar INSTANCE = new ModelRegistrar();

    // Builds a chain of ten descriptors and registers them.
    static {
        // All nine locals hold ModelKey.class; they differ only in where they sit in the nesting
        // below.
        Class<ModelKey> key1 = ModelKey.class;
        Class<ModelKey> key2 = ModelKey.class;
        Class<ModelKey> key3 = ModelKey.class;
        Class<ModelKey> key4 = ModelKey.class;
        Class<ModelKey> key5 = ModelKey.class;
        Class<ModelKey> key6 = ModelKey.class;
        Class<ModelKey> key7 = ModelKey.class;
        Class<ModelKey> key8 = ModelKey.class;
        Class<ModelKey> key9 = ModelKey.class;
        // Nesting starts innermost: key1 with ModelKeyValue(1) is tagged 2, wrapped by key2 and
        // tagged 3, and so on until the tenth ofModel, on ModelKey.class, wraps the chain that
        // key9 tagged 10.
        Values.retain(FieldDescriptors.ofModel(ModelKey.class,
                FieldTags.next(FieldDescriptors.ofModel(key9,
                FieldTags.next(FieldDescriptors.ofModel(key8,
                FieldTags.next(FieldDescriptors.ofModel(key7,
                FieldTags.next(FieldDescriptors.ofModel(key6,
                FieldTags.next(FieldDescriptors.ofModel(key5,
                FieldTags.next(FieldDescriptors.ofModel(key4, FieldTags.next(FieldDescriptors.ofModel(key3, FieldTags.next(FieldDescriptors.ofModel(key2, FieldTags.next(FieldDescriptors.ofModel(key1, new ModelKeyValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)), 10)));
    }

    @Override
    public final void configure(Object builder, Object writerContext) {
        throw null;
    }
}
