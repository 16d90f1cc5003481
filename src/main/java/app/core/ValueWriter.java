/*
 * encode writes value into the field context it receives, and I/O failures propagate to the
 * caller.
 */
package app.core;

import java.io.IOException;

/** Writes a value of one class as a single field value, through context. */
public interface ValueWriter {
    void encode(Object value, NestedValueContext context) throws IOException;
}
