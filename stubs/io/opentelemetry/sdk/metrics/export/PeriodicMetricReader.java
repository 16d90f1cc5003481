// Stand-in for OpenTelemetry's PeriodicMetricReader (the served SDK jar lacks the renamed members
// the files call): the callbacks that end a flush (endFlush, endAsExport) and a shutdown
// (endShutdown) with their outcome.
package io.opentelemetry.sdk.metrics.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public class PeriodicMetricReader {
    /** Ends result once both the export and the exporter's flush have ended, failed if either failed. */
    public static void endFlush(CompletableResultCode export, CompletableResultCode flush, CompletableResultCode result) {
        end(result, export.isSuccess() && flush.isSuccess());
    }

    /** The export ended: result ends the same way. */
    public static void endAsExport(CompletableResultCode result, CompletableResultCode export) {
        end(result, export.isSuccess());
    }

    /** Ends the shutdown's result as the exporter's shutdown ended. */
    public static void endShutdown(PeriodicMetricReader reader, CompletableResultCode exporterShutdown, CompletableResultCode result) {
        end(result, exporterShutdown.isSuccess());
    }

    private static void end(CompletableResultCode result, boolean success) {
        if (success) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
