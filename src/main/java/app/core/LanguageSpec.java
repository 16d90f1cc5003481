package app.core;

/**
 * Registers a five-tag descriptor on class load. Encoding is not supported.
 */
public final class LanguageSpec implements Configurator {
    static {
        // Builds the descriptor chain for tags 1 to 5.
        Class<FieldTag> first = FieldTag.class;
        Class<FieldTag> second = FieldTag.class;
        Class<FieldTag> third = FieldTag.class;
        Class<FieldTag> fourth = FieldTag.class;
        // The chain nests innermost first, from tag 1 up to tag 5. Only the outermost link is
        // registered.
        Registry.register(DescriptorSupport.withFieldTag(FieldTag.class, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(fourth, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(third, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(second, DescriptorLinks.chainFieldTag(DescriptorSupport.withFieldTag(first, new FieldTagImpl(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Language message = (Language) obj;
        WriterContext writerContext = (WriterContext) obj2;
        // Not supported: always throws.
        throw null;
    }

    public static final LanguageSpec INSTANCE = new LanguageSpec();
}
