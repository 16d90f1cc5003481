/*
 * Configurator exposed as one shared INSTANCE, whose static initializer registers a ProtoField
 * descriptor bound with tag 2 when the class loads.
 */
package app.core;

public final class ProtoRegistrar implements Configurator {
  public static final ProtoRegistrar INSTANCE = new ProtoRegistrar();

  static {
    Class<ProtoField> c = ProtoField.class;
    Registry.register(FieldDescriptors.bind(ProtoField.class, FieldDescriptors.withTag(FieldDescriptors.bind(c, new ProtoFieldImpl(1)), 2)));
  }

  @Override
  public final void writeTo(Object object, Object writer) {
    EncodedValue value = (EncodedValue) object;
    EncoderContext context = (EncoderContext) writer;
    throw null;
  }
}
