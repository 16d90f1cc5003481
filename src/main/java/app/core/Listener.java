/*
 * One callback for both outcomes: a failure arrives through error, not through a separate method.
 */
package app.core;

import java.util.List;
import java.util.Map;

/** Receives a finished response: its url, status code, failure (or null), body and headers. */
public interface Listener {
    void deliver(String url, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
