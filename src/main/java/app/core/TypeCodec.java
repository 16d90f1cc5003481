/*
 * Singleton Configurator whose encode casts to MessageRecord and WriterContext. Loading the class
 * registers a nested chain for Message2: Option(1) paired with Message2 is tagged 2, paired again
 * and tagged 3, then paired once more and passed to Registry.register.
 */
package app.core;

public final class TypeCodec implements Configurator {

    public static final TypeCodec INSTANCE = new TypeCodec();

    @Override
    public final void encode(Object value, Object context) {
        MessageRecord record = (MessageRecord) value;
        WriterContext ctx = (WriterContext) context;
        throw null;
    }

    static {
        Registry.register(DataClassHash.pairOf(Message2.class,
                TagBuilder.withTag(
                        DataClassHash.pairOf(Message2.class,
                                TagBuilder.withTag(
                                        DataClassHash.pairOf(Message2.class,
                                                new Option(1)), 2)), 3)));
    }
}
