/*
 * An immutable wrapper around one untyped extension, which getExtension returns unchanged for the
 * encoder.
 */
package app.core;

/** A messaging event whose encoder writes only its extension. */
public final class MessagingEvent {
    public final Object extension;

    public MessagingEvent(Object extension) {
        this.extension = extension;
    }

    public Object getExtension() {
        return this.extension;
    }
}
