/*
 * Encodes WireValue objects. Class setup nests WireTag values into a three-level chain for
 * Descriptors.build, and encode casts its arguments and then throws.
 */
package app.core;

public final class WireValueEncoder implements Configurator {
  public static final WireValueEncoder INSTANCE = new WireValueEncoder();

  static {
    // Builds the tag chain 1..3 and registers it.
    Class<WireTag> firstTagClass = WireTag.class;
    Class<WireTag> secondTagClass = WireTag.class;
    // Built inside out: WireTagValue(1) is innermost, and WireTags.next wraps it with 2, then 3;
    // the value Descriptors.build returns is not kept.
    Descriptors.build(
        FieldTags.wireTagFor(
            WireTag.class,
            WireTags.next(
                FieldTags.wireTagFor(
                    secondTagClass,
                    WireTags.next(FieldTags.wireTagFor(firstTagClass, new WireTagValue(1)), 2)),
                3)));
  }

  @Override
  public final void encode(Object customTypeObject, Object writerContext) {
    // A wrong argument type fails here with ClassCastException before the throw null below.
    WireValue value = (WireValue) customTypeObject;
    WriterContext writer = (WriterContext) writerContext;
    // Casts the arguments, then always fails.
    throw null;
  }
}
