// Stand-in for OpenTelemetry's SimpleSpanProcessor (the served SDK jar lacks the renamed members
// the files call): the callbacks that end a shutdown (endShutdown, endFlushAndShutdown) and one
// export (onExportEnded).
package io.opentelemetry.sdk.trace.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public class SimpleSpanProcessor {
    /** Ends the shutdown's result once the exporter's shutdown ended, failed if it failed. */
    public static void endShutdown(SimpleSpanProcessor processor, CompletableResultCode exporterShutdown, CompletableResultCode result) {
        end(result, exporterShutdown.isSuccess());
    }

    /** An export ended: nothing here keeps it. */
    public static void onExportEnded(SimpleSpanProcessor processor, CompletableResultCode export) {
    }

    /** result succeeds when both flush and shutdown did, else fails. */
    public static void endFlushAndShutdown(CompletableResultCode result, CompletableResultCode flush, CompletableResultCode shutdown) {
        end(result, flush.isSuccess() && shutdown.isSuccess());
    }

    private static void end(CompletableResultCode result, boolean success) {
        if (success) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
