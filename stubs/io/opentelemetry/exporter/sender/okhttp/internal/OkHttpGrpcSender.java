// Stand-in for OpenTelemetry's OkHttpGrpcSender (exporter-sender-okhttp, internal): sendRequest
// sends one built export request and tells the response or the failure.
package io.opentelemetry.exporter.sender.okhttp.internal;

import app.core.OutgoingRequest;

import java.util.function.Consumer;

public final class OkHttpGrpcSender {
    public static void sendRequest(OkHttpGrpcSender sender, OutgoingRequest.Builder request, Consumer onResponse, Consumer onError) {
        // Only the HTTP status counts here, while OkHttpGrpcSender reads grpc-status.
        OkHttpSenders.post(request, onResponse, onError);
    }
}
