/*
 * Registers a two-level description of EntryType when the class loads and holds one shared
 * INSTANCE as the Configurator.
 */
package app.core;

public final class DetailCodecE implements Configurator {
    public static final DetailCodecE INSTANCE = new DetailCodecE();

    @Override
    public final void encode(Object obj, Object obj2) {
        EntryPayload payload = (EntryPayload) obj;
        WriterContext context = (WriterContext) obj2;
        throw null;
    }

    static {
        Class<EntryType> recordType = EntryType.class;
        // Builders.describe with TagOption(1) is tagged with 2, then described once more before
        // registration.
        Registry.register(
                Builders.describe(
                        recordType, 
                        Builders.tagged(
                                Builders.describe(recordType, new TagOption(1)),
                                2
                        )
                )
        );
    }
}
