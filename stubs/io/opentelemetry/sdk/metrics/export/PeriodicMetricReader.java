// Stand-in for OpenTelemetry's PeriodicMetricReader (the served SDK jar lacks the renamed members
// the files call): the callback that ends a flush with its export's outcome.
package io.opentelemetry.sdk.metrics.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public class PeriodicMetricReader {
    /** The export ended: result ends the same way. */
    public static void n(CompletableResultCode result, CompletableResultCode export) {
        if (export.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
