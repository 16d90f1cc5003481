// Stand-in for OpenTelemetry's SimpleLogRecordProcessor (the served SDK jar lacks the renamed
// members the files call): the callbacks that end an export (onExportEnded), a flush (endFlush)
// and the shutdown (endShutdown).
package io.opentelemetry.sdk.logs.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SimpleLogRecordProcessor {
    static final Logger LOGGER = Logger.getLogger(SimpleLogRecordProcessor.class.getName());

    /** Ends result once the pending exports and the exporter's flush have ended, failed if either failed. */
    public static void endFlush(CompletableResultCode exports, CompletableResultCode flush, CompletableResultCode result) {
        end(result, exports.isSuccess() && flush.isSuccess());
    }

    /** An export ended: a failure is logged. */
    public static void onExportEnded(SimpleLogRecordProcessor processor, CompletableResultCode export) {
        if (!export.isSuccess()) {
            LOGGER.log(Level.FINE, "Exporter failed");
        }
    }

    /** The exporter's shutdown ended: result ends the same way. */
    public static void endShutdown(SimpleLogRecordProcessor processor, CompletableResultCode shutdown, CompletableResultCode result) {
        end(result, shutdown.isSuccess());
    }

    private static void end(CompletableResultCode result, boolean success) {
        if (success) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
