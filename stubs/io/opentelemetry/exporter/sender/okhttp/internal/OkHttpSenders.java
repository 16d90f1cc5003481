// Helper of the OkHttp exporter senders' stand-ins: posts a request over HttpURLConnection (OkHttp
// is not on the class path) and tells its status or its failure.
package io.opentelemetry.exporter.sender.okhttp.internal;

import app.core.OutgoingRequest;
import io.opentelemetry.exporter.internal.http.HttpSender;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.Consumer;

final class OkHttpSenders {
    private OkHttpSenders() {
    }

    static void post(OutgoingRequest.Builder builder, Consumer onResponse, Consumer onError) {
        OutgoingRequest request = builder.build();
        try {
            // The request runs on the calling thread with HttpURLConnection's default timeouts,
            // while OkHttp's senders enqueue the call under the exporter's timeout.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.body);
            }
            int status = connection.getResponseCode();
            connection.disconnect();
            onResponse.accept((HttpSender.Response) () -> status);
        } catch (IOException e) {
            onError.accept(e);
        }
    }
}
