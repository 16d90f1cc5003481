// Stand-in for OpenTelemetry's SimpleLogRecordProcessor (its served sdk-logs jar lacks the renamed
// member): a is the renamed completion body of a flush.
package io.opentelemetry.sdk.logs.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public final class SimpleLogRecordProcessor {
    /** Ends result once the pending exports and the exporter's flush have ended, failed if either failed. */
    public static void a(CompletableResultCode exports, CompletableResultCode flush, CompletableResultCode result) {
        if (exports.isSuccess() && flush.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
