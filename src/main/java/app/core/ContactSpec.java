/*
 * Registers the item descriptor chain for Contact when the class is initialized and exposes one
 * shared encoder instance whose encode never writes anything.
 */
package app.core;

public final class ContactSpec implements Configurator {
    static {
        // Builds the descriptor chain for tags 1 to 3.
        Class<ItemTag> first = ItemTag.class;
        Class<ItemTag> second = ItemTag.class;
        // Nesting starts from the tag-1 ItemTagImpl, and each outer wrap-and-chain pair adds tags
        // 2 and then 3.
        Registry.register(DescriptorLinks.withItemTag(ItemTag.class, TagLinks.chainItemTag(DescriptorLinks.withItemTag(second, TagLinks.chainItemTag(DescriptorLinks.withItemTag(first, new ItemTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Contact message = (Contact) obj;
        WriterContext writerContext = (WriterContext) obj2;
        // Not supported: always throws.
        throw null;
    }

    public static final ContactSpec INSTANCE = new ContactSpec();
}
