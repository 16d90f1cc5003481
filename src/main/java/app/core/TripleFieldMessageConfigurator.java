/*
 * Singleton configurator for TripleFieldMessage. When the class loads, three nested tag
 * attachments numbered 1 to 3 are passed to Util.consume. injectMembers casts its arguments to
 * TripleFieldMessage and WriterContext.
 */
package app.core;

public final class TripleFieldMessageConfigurator implements Configurator {
    public static final TripleFieldMessageConfigurator INSTANCE = new TripleFieldMessageConfigurator();

    static {
        Util.consume(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                        Tags.withTag(Tags.attach(TagAnnotation.class, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void injectMembers(Object obj, Object obj2) {
        TripleFieldMessage message = (TripleFieldMessage) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
