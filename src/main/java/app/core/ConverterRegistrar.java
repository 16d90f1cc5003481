/*
 * Singleton ModelEncoder whose static initializer registers, when the class loads, a Marker2
 * descriptor built from three nested builder calls carrying tag config 1 and indices 2 and 3.
 */
package app.core;

public final class ConverterRegistrar implements ModelEncoder {
  public static final ConverterRegistrar INSTANCE = new ConverterRegistrar();

  static {
    Registry.add(DescriptorBuilder.withMarker(Marker2.class, DataClassHash.withIndex(DescriptorBuilder.withMarker(Marker2.class, DataClassHash.withIndex(DescriptorBuilder.withMarker(Marker2.class, new TagConfig(1)), 2)), 3)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    ConverterModel model = (ConverterModel)obj;
    WriterContext ctx = (WriterContext)context;
    throw null;
  }
}
