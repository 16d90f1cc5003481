/*
 * Singleton Configurator whose static initializer registers one nested field spec for FieldMarker
 * with tags 1 through 7. encode casts its arguments to ProtoPayload and EncoderContext and then
 * always throws NullPointerException.
 */
package app.core;

public final class ProtoSchemaRegistrar implements Configurator {
    public static final ProtoSchemaRegistrar INSTANCE = new ProtoSchemaRegistrar();

    static {
        Class<FieldMarker> cls = FieldMarker.class;
        Class<FieldMarker> cls1 = FieldMarker.class;
        Class<FieldMarker> cls2 = FieldMarker.class;
        Class<FieldMarker> cls3 = FieldMarker.class;
        Class<FieldMarker> cls4 = FieldMarker.class;
        Class<FieldMarker> cls5 = FieldMarker.class;
        // Read inside-out: TagValue(1) is annotated onto FieldMarker first, and each outer withTag
        // adds the next number. The outermost annotated call wraps tag 7.
        Registry.register(SharedHelpers.annotated(FieldMarker.class, SharedHelpers.withTag(SharedHelpers.annotated(cls5, SharedHelpers.withTag(SharedHelpers.annotated(cls4, SharedHelpers.withTag(SharedHelpers.annotated(cls3, SharedHelpers.withTag(SharedHelpers.annotated(cls2, SharedHelpers.withTag(SharedHelpers.annotated(cls1, SharedHelpers.withTag(SharedHelpers.annotated(cls, new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override // app.core.Configurator
    public final void encode(Object obj, Object obj2) {
        ProtoPayload protoPayload = (ProtoPayload) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // Because the casts come first, a wrong argument type fails with ClassCastException before
        // this line is reached.
        throw null;
    }
}
