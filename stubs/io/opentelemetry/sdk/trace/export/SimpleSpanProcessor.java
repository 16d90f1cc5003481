// Stand-in for OpenTelemetry's SimpleSpanProcessor (the served SDK jar lacks the renamed members
// the files call): the callback that ends its shutdown once the flush and the exporter's shutdown
// have ended.
package io.opentelemetry.sdk.trace.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

public class SimpleSpanProcessor {
    /** result succeeds when both flush and shutdown did, else fails. */
    public static void c(CompletableResultCode result, CompletableResultCode flush, CompletableResultCode shutdown) {
        if (flush.isSuccess() && shutdown.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }
}
