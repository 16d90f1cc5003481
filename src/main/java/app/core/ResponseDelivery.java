package app.core;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Hands a finished response to its listener.
 */
public final class ResponseDelivery implements Runnable {

  public final Listener listener;
  public final String url;
  public final int statusCode;
  public final Throwable error;
  public final byte[] body;
  public final Map<String, List<String>> headers;

  /**
   * Creates a new response delivery runnable.
   *
   * @param url The requested address
   * @param listener The listener that receives the response
   * @param statusCode The response status code
   * @param error The failure, if any
   * @param body The response body
   * @param headers The response headers
   */
  public ResponseDelivery(
          String url,
          Listener listener,
          int statusCode,
          IOException error,
          byte[] body,
          Map headers) {
    // listener is checked at construction, so a null fails where the delivery is created rather
    // than later in run().
    Checks.checkNotNull(listener);
    this.listener = listener;
    this.statusCode = statusCode;
    this.error = error;
    this.body = body;
    this.url = url;
    this.headers = headers;
  }

  @Override
  public final void run() {
    // The error field is typed Throwable, but the constructor only ever stores an IOException or
    // null.
    this.listener.deliver(this.url, this.statusCode, this.error, this.body, this.headers);
  }
}
