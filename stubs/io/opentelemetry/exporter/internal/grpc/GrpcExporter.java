// Stand-in for OpenTelemetry's GrpcExporter (exporter-common, internal): failExport is the
// failure callback of an export, which fails it with the error.
package io.opentelemetry.exporter.internal.grpc;

import io.opentelemetry.exporter.internal.metrics.ExporterInstrumentation;
import io.opentelemetry.sdk.common.CompletableResultCode;

public final class GrpcExporter {
    public static void failExport(GrpcExporter exporter, CompletableResultCode result, ExporterInstrumentation.Recording recording, Throwable error) {
        recording.finishFailed(error.getClass().getName());
        result.failExceptionally(error);
    }
}
