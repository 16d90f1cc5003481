/*
 * When the class loads, registers a four-layer nested description of ProtoMessage; one shared
 * INSTANCE serves as its Configurator.
 */
package app.core;

public final class DetailCodecB implements Configurator {
    public static final DetailCodecB INSTANCE = new DetailCodecB();

    @Override
    public final void encode(Object obj, Object obj2) {
        EventPayload payload = (EventPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<ProtoMessage> protoClass = ProtoMessage.class;
        // Built from the inside out: describe with Option(1), Builders.with adds 2, describe, wrap
        // with 3, describe, wrap with 4, then a final describe. Only that outermost value reaches
        // Registry.register, so the tags run 2, 3, 4 from inner to outer.
        Registry.register(
                DataClassHash.describe(
                        protoClass, 
                        Builders.with(
                                DataClassHash.describe(
                                        protoClass,
                                        Builders.with(
                                                DataClassHash.describe(
                                                        protoClass,
                                                        Builders.with(
                                                                DataClassHash.describe(protoClass, new Option(1)),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }
}
