/*
 * Keeps a single Configurator instance. Its class initializer nests four ProtoKey descriptors and
 * passes the outermost one to Values.retain.
 */
package app.core;

public final class ReflectionRegistrar implements Configurator {
    public static final ReflectionRegistrar INSTANCE = new ReflectionRegistrar();

    // Builds a chain of four descriptors and registers them.
    static {
        Class<ProtoKey> key1 = ProtoKey.class;
        Class<ProtoKey> key2 = ProtoKey.class;
        Class<ProtoKey> key3 = ProtoKey.class;
        // key1 with ProtoKeyValue(1) is innermost; nextProto links it with 2, 3 and 4 as each
        // outer layer, ending with ProtoKey.class, wraps it.
        Values.retain(FieldDescriptors.ofProto(ProtoKey.class, FieldDescriptors.nextProto(FieldDescriptors.ofProto(key3, FieldDescriptors.nextProto(FieldDescriptors.ofProto(key2, FieldDescriptors.nextProto(FieldDescriptors.ofProto(key1, new ProtoKeyValue(1)), 2)), 3)), 4)));
    }

    @Override
    public final void configure(Object builder, Object writerContext) {
        throw null;
    }
}
