/*
 * Encodes RecordValue objects. Class setup nests ProtoTag values into a chain and passes it to
 * Descriptors.build. encode casts its two arguments to RecordValue and WriterContext, then throws
 * instead of writing anything.
 */
package app.core;

public final class RecordValueEncoder implements Configurator {
  public static final RecordValueEncoder INSTANCE = new RecordValueEncoder();

  static {
    // Builds the tag chain 1..4 and registers it.
    Class<ProtoTag> firstTagClass = ProtoTag.class;
    Class<ProtoTag> secondTagClass = ProtoTag.class;
    Class<ProtoTag> thirdTagClass = ProtoTag.class;
    // The chain is built inside out: the innermost call wraps ProtoTagValue(1), and each enclosing
    // nextProtoTag adds the next number, 2, then 3, then 4; the value Descriptors.build returns is
    // not kept.
    Descriptors.build(
        FieldTags.protoTagFor(
            ProtoTag.class,
            FieldTags.nextProtoTag(
                FieldTags.protoTagFor(
                    thirdTagClass,
                    FieldTags.nextProtoTag(
                        FieldTags.protoTagFor(
                            secondTagClass,
                            FieldTags.nextProtoTag(
                                FieldTags.protoTagFor(firstTagClass, new ProtoTagValue(1)), 2)),
                        3)),
                4)));
  }

  @Override
  public final void encode(Object value, Object writerContext) {
    // A value or writer of the wrong type fails here with ClassCastException; otherwise throw null
    // raises NullPointerException.
    RecordValue record = (RecordValue) value;
    WriterContext writer = (WriterContext) writerContext;
    // Casts the arguments, then always fails.
    throw null;
  }
}
