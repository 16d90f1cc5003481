/*
 * Declares, without implementing, the operations a subclass must supply to size, write, read,
 * merge and drop extra field data for messages of type T; type parameter B appears in no
 * signature.
 */
package app.core;

public abstract class UnknownFieldsHandler<T, B> {
  public abstract int sizeOf(T message);

  public abstract FieldSet newBuilderFor(Object message, Object builder);

  public abstract void writeTo(T message, FieldWriter writer);

  public abstract int sizeOfFields(T message);

  public abstract void putField(int number, long value, Object target);

  public abstract void writeFields(T message, FieldWriter writer);

  public abstract FieldSet getFrom(Object message);

  public abstract void mergeFrom(Object message, T fields);

  public abstract FieldSet getBuilderFrom(Object message);

  public abstract void discardUnknownFields(Object message);
}
