/*
 * Builder collects the url, headers and body through chained calls, and build turns them into a
 * request with its own header map.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** An HTTP POST an exporter sends: its address, headers and body. */
public class OutgoingRequest {
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;

    public OutgoingRequest(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    /** Builds a request. */
    public static class Builder {
        public String url;
        /**
         * Insertion-ordered, so headers keep the order they were added; adding a name again
         * replaces its earlier value.
         */
        public final Map<String, String> headers = new LinkedHashMap<>();
        /**
         * A request built without post has a zero-length body rather than null.
         */
        public byte[] body = new byte[0];

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder post(byte[] body) {
            this.body = body;
            return this;
        }

        public OutgoingRequest build() {
            // The header map is copied, so later header calls on the builder do not change a
            // request that is already built; the body array is passed as it is.
            return new OutgoingRequest(url, new LinkedHashMap<>(headers), body);
        }
    }
}
