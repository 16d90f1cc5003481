// Stand-in for OpenTelemetry's PeriodicMetricReader (its served sdk-metrics jar lacks the renamed
// members): k and s are the renamed completion bodies of a flush and of a shutdown.
package io.opentelemetry.sdk.metrics.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public final class PeriodicMetricReader {
    /** Ends result once both the export and the exporter's flush have ended, failed if either failed. */
    public static void k(CompletableResultCode export, CompletableResultCode flush, CompletableResultCode result) {
        if (export.isSuccess() && flush.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }

    /** Ends the shutdown's result as the exporter's shutdown ended. */
    public static void s(PeriodicMetricReader reader, CompletableResultCode exporterShutdown, CompletableResultCode result) {
        if (exporterShutdown.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
