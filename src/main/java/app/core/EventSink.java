/*
 * A single-method callback that hands a JSON event onward to the page.
 */
package app.core;

import org.json.JSONObject;

/** Takes an ad event to the page. */
public interface EventSink {
    void invoke(JSONObject event);
}
