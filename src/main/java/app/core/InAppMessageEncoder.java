/*
 * Singleton encoder whose class initialisation builds a descriptor from a FieldAnnotation mapping;
 * encode expects an EncodedMessage and an EncoderContext and casts its two arguments to them.
 */
package app.core;

public final class InAppMessageEncoder implements Configurator
{
    public static final InAppMessageEncoder INSTANCE = new InAppMessageEncoder();
    static
    {
        DescriptorFactory.build(PropertyMaps.of(FieldAnnotation.class, new FieldAnnotationImpl(1)));
    }

    @Override
    public final void encode(Object object, Object writerContext)
    {
        EncodedMessage message = (EncodedMessage) object;
        EncoderContext context = (EncoderContext) writerContext;
        throw null;
    }
}
