/*
 * Each write returns a context, so calls can be chained. add compiles only because a FieldKey is a
 * FieldInfo, which lets it go straight to writeObject.
 */
package app.core;

import java.io.IOException;

/** Where an encoder writes the fields of the object it encodes (ProtoWriter). */
public interface WriterContext extends EncoderContext {
    WriterContext writeObject(FieldInfo field, Object value) throws IOException;

    WriterContext writeLong(FieldInfo field, long value) throws IOException;

    WriterContext writeInt(FieldInfo field, int value) throws IOException;

    /** writeObject under the name MessagingEventEncoder calls. */
    default WriterContext add(FieldKey field, Object value) throws IOException {
        return writeObject(field, value);
    }
}
