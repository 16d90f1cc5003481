/*
 * Holds one shared Configurator instance; when the class loads, its static initializer registers a
 * nested ProtoTag property map with Registry.
 */
package app.core;

public final class ProtoEncoderRegistry implements Configurator {
   /**
    * Shared instance; the class has no other state.
    */
   public static final ProtoEncoderRegistry INSTANCE = new ProtoEncoderRegistry();

   @Override
   public final void encode(Object obj, Object writerContext) {
      ProtoMessage response = (ProtoMessage) obj;
      WriterContext context = (WriterContext) writerContext;
      throw null;
   }

   static {
      // Read from the inside out: the innermost map holds ProtoTagValue(1), each enclosing nextTag
      // call takes the map so far along with the numbers 2 up to 15 in turn, and each result is
      // wrapped again by PropertyMaps.of for ProtoTag.
      Registry.register(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, PropertyMaps.nextTag(PropertyMaps.of(ProtoTag.class, new ProtoTagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)));
   }
}
