// Stand-in for OpenTelemetry's HttpExporter (exporter-common, internal): endExportByStatus is the
// response callback of an export; a 2xx status completes the export, any other fails it.
package io.opentelemetry.exporter.internal.http;

import io.opentelemetry.exporter.internal.metrics.ExporterInstrumentation;
import io.opentelemetry.sdk.common.CompletableResultCode;

public final class HttpExporter {
    public static void endExportByStatus(HttpExporter exporter, CompletableResultCode result, ExporterInstrumentation.Recording recording, HttpSender.Response response) {
        int status = response.statusCode();
        if (status >= 200 && status < 300) {
            recording.finishSuccessful();
            result.succeed();
        } else {
            recording.finishFailed(String.valueOf(status));
            result.fail();
        }
    }
}
