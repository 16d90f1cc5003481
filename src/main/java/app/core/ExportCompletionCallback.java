/*
 * Completion callback for two OpenTelemetry exporter paths, chosen by kind. Kind 0 treats the
 * received value as a Throwable and passes it to GrpcExporter.failExport; any other kind treats it
 * as an HttpSender.Response and passes it to HttpExporter.endExportByStatus. The result code and
 * recording captured at construction tie each callback to one export.
 */
package app.core;

import io.opentelemetry.exporter.internal.grpc.GrpcExporter;
import io.opentelemetry.exporter.internal.http.HttpExporter;
import io.opentelemetry.exporter.internal.http.HttpSender;
import io.opentelemetry.exporter.internal.metrics.ExporterInstrumentation;
import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.function.Consumer;

public final class ExportCompletionCallback implements Consumer {

    public final int kind;
    public final Object exporter;
    public final CompletableResultCode result;
    public final ExporterInstrumentation.Recording recording;

    public ExportCompletionCallback(Object exporter, CompletableResultCode result, ExporterInstrumentation.Recording recording, int kind) {
        this.kind = kind;
        this.exporter = exporter;
        this.result = result;
        this.recording = recording;
    }

    @Override
    public final void accept(Object response) {
        Throwable failure;
        // The exporter and the response must match the kind: a gRPC exporter with a nonzero kind,
        // or the reverse, fails with ClassCastException.
        switch (kind) {
            case 0:
                failure = (Throwable) response;
                GrpcExporter.failExport((GrpcExporter) exporter, result, recording, failure);
                break;
            default:
                HttpSender.Response httpResponse = (HttpSender.Response) response;
                HttpExporter.endExportByStatus((HttpExporter) exporter, result, recording, httpResponse);
                break;
        }
    }
}
