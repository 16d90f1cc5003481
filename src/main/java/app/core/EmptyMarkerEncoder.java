/*
 * Encodes EmptyMarker2 messages. Class setup nests SpecTag values into a chain and passes it to
 * Descriptors.build. encode casts its two arguments to EmptyMarker2 and WriterContext, then throws
 * instead of writing anything.
 */
package app.core;

public final class EmptyMarkerEncoder implements Configurator {
  public static final EmptyMarkerEncoder INSTANCE = new EmptyMarkerEncoder();

  static {
    // Builds the tag chain 1..4 and registers it.
    Class<SpecTag> firstTagClass = SpecTag.class;
    Class<SpecTag> secondTagClass = SpecTag.class;
    Class<SpecTag> thirdTagClass = SpecTag.class;
    // The chain is built inside out: the innermost call wraps SpecTagValue(1), and each enclosing
    // nextSpecTag adds the next number, 2, then 3, then 4; the value Descriptors.build returns is
    // not kept.
    Descriptors.build(
        FieldTags.specTagFor(
            SpecTag.class,
            FieldTags.nextSpecTag(
                FieldTags.specTagFor(
                    thirdTagClass,
                    FieldTags.nextSpecTag(
                        FieldTags.specTagFor(
                            secondTagClass,
                            FieldTags.nextSpecTag(
                                FieldTags.specTagFor(firstTagClass, new SpecTagValue(1)), 2)),
                        3)),
                4)));
  }

  @Override
  public final void encode(Object message, Object writerContext) {
    // A message or writer of the wrong type fails here with ClassCastException; otherwise the
    // throw null below raises NullPointerException.
    EmptyMarker2 marker = (EmptyMarker2) message;
    WriterContext writer = (WriterContext) writerContext;
    // Casts the arguments, then always fails.
    throw null;
  }
}
