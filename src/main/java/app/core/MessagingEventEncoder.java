/*
 * Encodes a MessagingEvent by writing its extension under one named field key.
 */
package app.core;

import java.io.IOException;

public final class MessagingEventEncoder implements Configurator {
  public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();

  public static final FieldKey KEY = FieldKey.of("messagingClientEventExtension");

  @Override
  public final void encode(Object obj, Object writerContext) throws IOException {
    MessagingEvent messagingEvent = (MessagingEvent) obj;
    WriterContext writer = (WriterContext) writerContext;
    // Only the extension is written; nothing else from the event is encoded.
    writer.add(KEY, messagingEvent.getExtension());
  }
}
