/*
 * When the class loads, registers a three-layer description of ProtoMessage and holds one shared
 * INSTANCE as the Configurator.
 */
package app.core;

public final class DetailCodecF implements Configurator {
    public static final DetailCodecF INSTANCE = new DetailCodecF();

    @Override
    public final void encode(Object obj, Object obj2) {
        ReportPayload payload = (ReportPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<ProtoMessage> protoClass = ProtoMessage.class;
        // Innermost first: describe with Option(1), wrap with 2, describe, wrap with 3, describe
        // again; this is the same nesting as DetailCodecA, and the outermost result is registered.
        Registry.register(
                DataClassHash.describe(
                        protoClass, 
                        Builders.with(
                                DataClassHash.describe(
                                        protoClass,
                                        Builders.with(DataClassHash.describe(protoClass, new Option(1)), 2)
                                ),
                                3
                        )
                )
        );
    }
}
