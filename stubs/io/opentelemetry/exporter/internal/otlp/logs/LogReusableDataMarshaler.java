// Stand-in for OpenTelemetry's LogReusableDataMarshaler (exporter-otlp internal, not served with
// this member): the request marshalers kept for reuse; a is the renamed body that takes one back
// once its export has ended.
package io.opentelemetry.exporter.internal.otlp.logs;

import java.util.concurrent.ConcurrentLinkedDeque;

public final class LogReusableDataMarshaler {
    public final ConcurrentLinkedDeque<LowAllocationLogsRequestMarshaler> marshalerPool = new ConcurrentLinkedDeque<>();

    public static void a(LogReusableDataMarshaler owner, LowAllocationLogsRequestMarshaler marshaler) {
        owner.marshalerPool.add(marshaler);
    }
}
