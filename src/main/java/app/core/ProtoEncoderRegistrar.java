/*
 * Singleton ModelEncoder whose static initializer registers, when the class loads, a field spec
 * for ProtoFieldType with field options numbered 1.
 */
package app.core;

public final class ProtoEncoderRegistrar implements ModelEncoder {
  public static final ProtoEncoderRegistrar INSTANCE = new ProtoEncoderRegistrar();

  static {
    Registry.add(FieldSpecs.of(ProtoFieldType.class, new FieldOptions(1)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    ProtoModel model = (ProtoModel)obj;
    WriterContext ctx = (WriterContext)context;
    throw null;
  }
}
