/*
 * Writes values to an output stream in protobuf wire format. Each field carries a ProtoTag whose
 * tag number forms the key (number << 3 | wire type). encodeValue picks the encoding by runtime
 * type: strings and bytes are length-delimited, doubles and floats are fixed little-endian, and
 * other numbers, booleans and enums are varints. Collections repeat the field, and maps and other
 * objects go through registered encoders or a fallback. encodeNested runs an encoder twice: once
 * into a counting stream to learn the length, then for real, by swapping the shared out field.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtoWriter implements WriterContext {
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   /**
    * Tag 1 for key and tag 2 for value, the field numbers protobuf uses inside a map entry.
    */
   public static final FieldInfo KEY_DESCRIPTOR;
   public static final FieldInfo VALUE_DESCRIPTOR;
   public static final BuiltinEncoder DEFAULT_ENCODER;
   /**
    * One context reused for every instance-encoder call; encodeValue resets its fields before each
    * use.
    */
   public final NestedValueContext objectEncoderContext = new NestedValueContext(this);
   /**
    * Not final, because encodeNested points it at a counting stream for the measuring pass and
    * then restores it.
    */
   public OutputStream out;
   public final HashMap objectEncoders;
   public final HashMap instanceEncoders;
   public final Configurator fallbackEncoder;

   static {
      HashMap m = PropertyMaps.of(ProtoTag.class, new ProtoTagValue(1));
      KEY_DESCRIPTOR = new FieldInfo("key", StringBuilders.copyOf(m));
      m = PropertyMaps.of(ProtoTag.class, new ProtoTagValue(2));
      VALUE_DESCRIPTOR = new FieldInfo("value", StringBuilders.copyOf(m));
      DEFAULT_ENCODER = new BuiltinEncoder(2);
   }

   public ProtoWriter(ByteArrayOutputStream outputStream, HashMap objectEncoders, HashMap instanceEncoders, Configurator fallbackEncoder) {
      super();
      this.out = outputStream;
      this.objectEncoders = objectEncoders;
      this.instanceEncoders = instanceEncoders;
      this.fallbackEncoder = fallbackEncoder;
   }

   @Override
   public final WriterContext writeObject(FieldInfo field, Object value) throws IOException {
      this.encodeValue(field, value, true);
      return this;
   }

   @Override
   public final WriterContext writeLong(FieldInfo field, long value) throws IOException {
      // A zero long writes nothing, so a default value takes no bytes; the key uses wire type 0
      // (varint).
      if (value != 0L) {
         ProtoTag annotation = field.property(ProtoTag.class);
         if (annotation == null) {
            throw new ProtoEncodingException("Field has no @Protobuf config");
         }
         this.writeVarint32(((ProtoTagValue) annotation).tag << 3);
         this.writeVarint64(value);
         return this;
      }
      return this;
   }

   @Override
   public final WriterContext writeInt(FieldInfo field, int value) throws IOException {
      this.encodeInt32(field, value, true);
      return this;
   }

   public final void encodeValue(FieldInfo field, Object value, boolean skipDefaults) throws IOException {
      if (value == null) {
         return;
      } else if (value instanceof CharSequence) {
         CharSequence text = (CharSequence)value;
         if (skipDefaults && text.length() == 0) {
            return;
         } else {
            // Wire type 2 means length-delimited: the key, then the UTF-8 byte count, then the
            // bytes.
            this.writeVarint32(fieldNumber(field) << 3 | 2);
            byte[] bytes = text.toString().getBytes(UTF_8);
            this.writeVarint32(bytes.length);
            this.out.write(bytes);
         }
      } else if (value instanceof Collection) {
         for (Object element : (Collection)value) {
            // Elements are written with skipDefaults false, so zeros and empty strings inside a
            // list still appear and the element count is kept.
            this.encodeValue(field, element, false);
         }
      } else if (value instanceof Map) {
         for (Map.Entry entry : (Set<Map.Entry>)((Map)value).entrySet()) {
            // Each entry becomes a nested length-delimited message under this field number,
            // written by DEFAULT_ENCODER.
            encodeNested(DEFAULT_ENCODER, field, entry, false);
         }
      } else if (value instanceof Double) {
         double doubleValue = (Double)value;
         if (skipDefaults && doubleValue == 0.0D) {
            return;
         } else {
            // Wire type 1 is a fixed 8-byte value; field 4 with 1.5, for example, writes key 0x21
            // and then the 8 little-endian bytes of the double.
            this.writeVarint32((fieldNumber(field) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
         }
      } else if (value instanceof Float) {
         float floatValue = (Float)value;
         if (skipDefaults && floatValue == 0.0F) {
            return;
         } else {
            // Wire type 5 is a fixed 4-byte value.
            this.writeVarint32((fieldNumber(field) << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
         }
      } else if (value instanceof Number) {
         // Any other Number is widened to long and sent as a varint, so a Short or Byte takes this
         // same path.
         long longValue = ((Number)value).longValue();
         if (skipDefaults && longValue == 0L) {
            return;
         }
         ProtoTag annotation = field.property(ProtoTag.class);
         if (annotation == null) {
            throw new ProtoEncodingException("Field has no @Protobuf config");
         }
         this.writeVarint32(((ProtoTagValue) annotation).tag << 3);
         this.writeVarint64(longValue);
      } else if (value instanceof Boolean) {
         // true is written as 1 and false as 0; with skipDefaults set, false writes nothing.
         this.encodeInt32(field, (Boolean)value ? 1 : 0, skipDefaults);
      } else {
         if (value instanceof byte[]) {
            byte[] bytes = (byte[])value;
            if (skipDefaults && bytes.length == 0) {
               return;
            }
            this.writeVarint32(fieldNumber(field) << 3 | 2);
            this.writeVarint32(bytes.length);
            this.out.write(bytes);
            return;
         }
         // Lookup is by exact class, so a subclass matches neither map and falls through to the
         // enum checks or the fallback.
         Configurator encoder = (Configurator)this.objectEncoders.get(value.getClass());
         if (encoder != null) {
            encodeNested(encoder, field, value, skipDefaults);
         } else {
            ValueWriter valueWriter = (TypedValueWriter)this.instanceEncoders.get(value.getClass());
            if (valueWriter != null) {
               NestedValueContext context = this.objectEncoderContext;
               context.used = false;
               context.field = field;
               context.skipDefaults = skipDefaults;
               valueWriter.encode(value, context);
            } else if (value instanceof NumberedEnum) {
               // Enums always skip their zero value, whatever skipDefaults says.
               this.encodeInt32(field, ((NumberedEnum)value).number(), true);
            } else if (value instanceof Enum) {
               this.encodeInt32(field, ((Enum)value).ordinal(), true);
            } else {
               encodeNested(this.fallbackEncoder, field, value, skipDefaults);
            }
         }
      }
   }

   public final void encodeInt32(FieldInfo field, int value, boolean skipDefaults) throws IOException {
      // Writes unless defaults are being skipped and the value is zero.
      if (!skipDefaults || value != 0) {
         ProtoTag annotation = field.property(ProtoTag.class);
         if (annotation == null) {
            throw new ProtoEncodingException("Field has no @Protobuf config");
         } else {
            this.writeVarint32(((ProtoTagValue) annotation).tag << 3);
            // A negative int is passed as is; writeVarint32 shifts with >>>, so it comes out as
            // five bytes.
            this.writeVarint32(value);
         }
      }
   }

   public final void encodeNested(Configurator encoder, FieldInfo field, Object object, boolean skipIfEmpty) throws IOException {
      // Only counts bytes written, so the first encoder pass measures the nested message's length
      // without storing it.
      ByteCountingStream counter = new ByteCountingStream(3);
      counter.count = 0L;
      long size;

      try {
         OutputStream previous = this.out;
         this.out = counter;

         try {
            encoder.encode(object, this);
         } finally {
            // Restored in finally so a failing encoder does not leave the writer pointed at the
            // counter.
            this.out = previous;
         }

         size = counter.count;
      } catch (Throwable e) {
         try {
            counter.close();
         } catch (Throwable closeError) {
            // A close error is attached to the encoder's error instead of hiding it.
            e.addSuppressed(closeError);
         }

         throw e;
      }

      counter.close();
      // An empty nested message is dropped entirely when skipIfEmpty is set.
      if (skipIfEmpty && size == 0L) {
         return;
      }
      this.writeVarint32(fieldNumber(field) << 3 | 2);
      this.writeVarint64(size);
      // The second pass writes the real bytes; the encoder must produce the same output both times
      // or the length prefix won't match.
      encoder.encode(object, this);
   }

   /**
    * Throws instead of returning a default when the field has no tag.
    */
   public static int fieldNumber(FieldInfo field) {
      ProtoTag annotation = field.property(ProtoTag.class);
      if (annotation == null) {
         throw new ProtoEncodingException("Field has no @Protobuf config");
      }
      return ((ProtoTagValue) annotation).tag;
   }

   /**
    * Emits 7 bits per byte, lowest first, setting the high bit while more bits remain: 300 gives
    * low 44, writes 0xAC, shifts to 2, then writes 0x02.
    */
   public final void writeVarint32(int value) throws IOException {
      int low;
      while(true) {
         low = value & 0x7f;
         if ((value & ~0x7f) == 0) {
            break;
         }
         this.out.write(low | 0x80);
         value >>>= 7;
      }
      this.out.write(low);
   }

   public final void writeVarint64(long value) throws IOException {
      int low;
      while(true) {
         low = (int)value & 0x7f;
         // Same loop as writeVarint32 on 64 bits; a negative long keeps its sign bit and takes ten
         // bytes.
         if ((~0x7fL & value) == 0L) {
            break;
         }
         this.out.write(low | 0x80);
         value >>>= 7;
      }
      this.out.write(low);
   }
}
