/*
 * Singleton ModelEncoder whose static initializer registers, when the class loads, one RecordType
 * descriptor built from eight nested withType calls and seven withTag calls around a
 * ConverterFactory.
 */
package app.core;

public final class SerializerRegistrar implements ModelEncoder {
  public static final SerializerRegistrar INSTANCE = new SerializerRegistrar();

  static {
    // The innermost factory holds 1, and each outer withTag adds the next number out to 8.
    Registry.add(
            DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, DescriptorBuilder.withTag(DescriptorBuilder.withType(RecordType.class, new ConverterFactory(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    RecordModel model = (RecordModel)obj;
    WriterContext ctx = (WriterContext)context;
    throw null;
  }
}
