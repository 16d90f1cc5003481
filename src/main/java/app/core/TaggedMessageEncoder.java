/*
 * Encodes TaggedMessage objects. Class setup nests SpecTag values into a three-level chain for
 * Descriptors.build, and encode casts its arguments and then throws.
 */
package app.core;

public final class TaggedMessageEncoder implements Configurator {
  public static final TaggedMessageEncoder INSTANCE = new TaggedMessageEncoder();

  static {
    // Builds the tag chain 1..3 and registers it.
    Class<SpecTag> firstTagClass = SpecTag.class;
    Class<SpecTag> secondTagClass = SpecTag.class;
    // Built inside out: the innermost SpecTagValue(1) is wrapped by nextSpecTag with 2, then 3;
    // the value Descriptors.build returns is discarded.
    Descriptors.build(
        FieldTags.specTagFor(
            SpecTag.class,
            FieldTags.nextSpecTag(
                FieldTags.specTagFor(
                    secondTagClass,
                    FieldTags.nextSpecTag(
                        FieldTags.specTagFor(firstTagClass, new SpecTagValue(1)), 2)),
                3)));
  }

  @Override
  public final void encode(Object message, Object writerContext) {
    // A wrong argument type fails here with ClassCastException before the throw null below.
    TaggedMessage taggedMessage = (TaggedMessage) message;
    WriterContext writer = (WriterContext) writerContext;
    // Casts the arguments, then always fails.
    throw null;
  }
}
