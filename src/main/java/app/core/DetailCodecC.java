/*
 * Registers a nested description of MarkerMessage once, in the static initializer, and holds one
 * shared INSTANCE as the Configurator.
 */
package app.core;

public final class DetailCodecC implements Configurator {
    public static final DetailCodecC INSTANCE = new DetailCodecC();

    @Override
    public final void encode(Object obj, Object obj2) {
        MarkerPayload payload = (MarkerPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<MarkerMessage> markerType = MarkerMessage.class;
        // FieldBuilders.describe and DataClassHash.withTag alternate here. The innermost describe
        // takes FieldOption(1), withTag adds 2, describe wraps that, withTag adds 3, and a last
        // describe yields the registered value.
        Registry.register(
                FieldBuilders.describe(
                        markerType,
                        DataClassHash.withTag(
                                FieldBuilders.describe(
                                        markerType,
                                        DataClassHash.withTag(
                                                FieldBuilders.describe(
                                                        markerType,
                                                        new FieldOption(1)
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
