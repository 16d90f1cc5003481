/*
 * When the class loads, registers a three-layer description of ProtoMessage; one shared INSTANCE
 * serves as the Configurator.
 */
package app.core;

public final class DetailCodecA implements Configurator {
    public static final DetailCodecA INSTANCE = new DetailCodecA();

    @Override
    public final void encode(Object obj, Object obj2) {
        SessionPayload payload = (SessionPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<ProtoMessage> protoClass = ProtoMessage.class;
        // Arguments evaluate innermost first: describe with Option(1), pass that to Builders.with
        // with 2, describe again, wrap with 3, and describe once more, so only the outermost value
        // is registered.
        Registry.register(
                DataClassHash.describe(
                        protoClass, 
                        Builders.with(
                                DataClassHash.describe(
                                        protoClass,
                                        Builders.with(
                                                DataClassHash.describe(
                                                        protoClass,
                                                        new Option(1)
                                                ),
                                                2
                                        )
                                ),
                                3
                        )
                )
        );
    }
}
