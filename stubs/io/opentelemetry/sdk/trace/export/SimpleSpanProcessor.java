// Stand-in for OpenTelemetry's SimpleSpanProcessor (its served sdk-trace jar lacks the renamed
// members): the exports still pending; a and b are the renamed completion bodies of a shutdown and
// of one export.
package io.opentelemetry.sdk.trace.export;

import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SimpleSpanProcessor {
    public final Set<CompletableResultCode> pendingExports = ConcurrentHashMap.newKeySet();

    /** Ends the shutdown's result once the exporter's shutdown ended, failed if it failed. */
    public static void a(SimpleSpanProcessor processor, CompletableResultCode exporterShutdown, CompletableResultCode result) {
        if (exporterShutdown.isSuccess()) {
            result.succeed();
        } else {
            result.fail();
        }
    }

    /** An export ended: it is no longer pending. */
    public static void b(SimpleSpanProcessor processor, CompletableResultCode export) {
        processor.pendingExports.remove(export);
    }
}
