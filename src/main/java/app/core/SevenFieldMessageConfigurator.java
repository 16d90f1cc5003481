/*
 * Singleton configurator for SevenFieldMessage. When the class loads, its static initializer nests
 * seven tag attachments, numbered 1 through 7 with TagValue(1) innermost, and passes the result to
 * Util.consume. injectMembers casts its arguments to SevenFieldMessage and WriterContext, so
 * arguments of other types throw ClassCastException.
 */
package app.core;

public final class SevenFieldMessageConfigurator implements Configurator {
    public static final SevenFieldMessageConfigurator INSTANCE = new SevenFieldMessageConfigurator();

    static {
        Util.consume(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class,
                Tags.withTag(Tags.attach(TagAnnotation.class, new TagValue(1)), 2)), 3)), 4)), 5)), 6)),
                7)));
    }

    @Override
    public final void injectMembers(Object obj, Object obj2) {
        SevenFieldMessage message = (SevenFieldMessage) obj;
        WriterContext writerContext = (WriterContext) obj2;
        throw null;
    }
}
