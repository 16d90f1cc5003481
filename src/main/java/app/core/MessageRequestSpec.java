package app.core;

/**
 * Registers a six-tag descriptor on class load. Encoding is not supported here.
 */
public final class MessageRequestSpec implements Configurator {
    static {
        // Builds the descriptor chain for tags 1 to 6.
        Class<EntryTag> first = EntryTag.class;
        Class<EntryTag> second = EntryTag.class;
        Class<EntryTag> third = EntryTag.class;
        Class<EntryTag> fourth = EntryTag.class;
        Class<EntryTag> fifth = EntryTag.class;
        // Nesting runs innermost first, from tag 1 up to tag 6. Only the outer result reaches
        // Registry.register.
        Registry.register(DescriptorSupport.withEntryTag(EntryTag.class,
                DescriptorSupport.chainEntryTag(DescriptorSupport.withEntryTag(fifth, DescriptorSupport.chainEntryTag(DescriptorSupport.withEntryTag(fourth, DescriptorSupport.chainEntryTag(DescriptorSupport.withEntryTag(third, DescriptorSupport.chainEntryTag(DescriptorSupport.withEntryTag(second, DescriptorSupport.chainEntryTag(DescriptorSupport.withEntryTag(first, new EntryTagImpl(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        MessageRequest message = (MessageRequest) obj;
        WriterContext writerContext = (WriterContext) obj2;
        // Not supported: always throws.
        throw null;
    }

    public static final MessageRequestSpec INSTANCE = new MessageRequestSpec();
}
