package app.core;

import java.net.URL;

/**
 * datatransport's CCT upload backend (under a short name): its read timeout (g) and JSON encoder
 * (a_3). CallbackAdapter.sendRequest sends one request (a) and reads its response (b).
 */
public final class lm {
    public final y25 a_3;
    public final int g;

    public lm(y25 encoder, int readTimeoutMillis) {
        this.a_3 = encoder;
        this.g = readTimeoutMillis;
    }

    /** One upload: the address, the batch and the API key (may be null). */
    public static final class a {
        public final URL a;
        public final qc b;
        public final String c;

        public a(URL url, qc batch, String apiKey) {
            this.a = url;
            this.b = batch;
            this.c = apiKey;
        }
    }

    /** The answer: HTTP status, the redirect's address (or null), and how long to wait before the next upload. */
    public static final class b {
        public final int a;
        public final URL b;
        public final long c;

        public b(int status, URL redirect, long nextRequestWaitMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestWaitMillis;
        }
    }
}
