/*
 * Registers the field descriptor chain for ChannelRequest when the class is initialized and
 * exposes a single shared encoder instance whose encode method never writes anything.
 */
package app.core;

public final class ChannelRequestSpec implements Configurator {
    static {
        // Builds the descriptor chain for tags 1 to 4.
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        // The innermost element is the tag-1 FieldTagImpl, and each wrap-and-chain pair around it
        // adds the next number, so the outermost call carries tag 4. Registration happens once,
        // when the class loads.
        Registry.register(DescriptorSupport.withFieldTag(FieldTag.class, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(third, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(second, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(first, new FieldTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ChannelRequest message = (ChannelRequest) obj;
        WriterContext writerContext = (WriterContext) obj2;
        // Not supported: always throws.
        throw null;
    }

    /**
     * This is declared after the static block, so registration finishes before INSTANCE is
     * assigned.
     */
    public static final ChannelRequestSpec INSTANCE = new ChannelRequestSpec();
}
