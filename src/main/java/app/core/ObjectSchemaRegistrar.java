/*
 * Singleton Configurator whose static initializer registers one nested field spec for Marker2
 * carrying tags 1, 2 and 3. encode throws a NullPointerException for any arguments.
 */
package app.core;

public final class ObjectSchemaRegistrar implements Configurator {
    public static final ObjectSchemaRegistrar INSTANCE = new ObjectSchemaRegistrar();

    static {
        Class<Marker2> cls = Marker2.class;
        Class<Marker2> cls1 = Marker2.class;
        // Built inside-out: FieldTag(1) is annotated first, then withTag adds 2 and 3 around it.
        Registry.register(FieldSpecs.annotated(Marker2.class, DataClassHash.withTag(FieldSpecs.annotated(cls1, DataClassHash.withTag(FieldSpecs.annotated(cls, new FieldTag(1)), 2)), 3)));
    }

    @Override // app.core.Configurator
    public final void encode(Object obj, Object obj2) {
        EncodedMessage encodedMessage = (EncodedMessage) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        // The casts run first, so arguments of the wrong type raise ClassCastException instead.
        throw null;
    }
}
