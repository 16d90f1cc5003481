/*
 * Describes one upload round of a log transport. The backend holds the JSON encoder and the read
 * timeout, HttpRequest bundles what is sent, and HttpResponse holds what comes back. Both nested
 * types are immutable value holders.
 */
package app.core;

import java.net.URL;

/**
 * datatransport's CCT upload backend: its JSON encoder and read timeout.
 * CallbackAdapter.sendRequest sends one HttpRequest and reads its HttpResponse.
 */
public final class CctTransportBackend {
    public final JsonDataEncoder dataEncoder;
    public final int readTimeout;

    public CctTransportBackend(JsonDataEncoder dataEncoder, int readTimeoutMillis) {
        this.dataEncoder = dataEncoder;
        // The parameter is in milliseconds, and the field keeps the same unit.
        this.readTimeout = readTimeoutMillis;
    }

    /** One upload: the address, the batch and the API key (may be null). */
    public static final class HttpRequest {
        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /** The answer: HTTP status, the redirect's address (or null), and how long to wait before the next upload. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
