// Stand-in for OpenTelemetry's SpanReusableDataMarshaler (exporter-otlp internal, not served with
// this member): the request marshalers kept for reuse; a is the renamed body that takes one back
// once its export has ended.
package io.opentelemetry.exporter.internal.otlp.traces;

import java.util.concurrent.ConcurrentLinkedDeque;

public final class SpanReusableDataMarshaler {
    public final ConcurrentLinkedDeque<LowAllocationTraceRequestMarshaler> marshalerPool = new ConcurrentLinkedDeque<>();

    public static void a(SpanReusableDataMarshaler owner, LowAllocationTraceRequestMarshaler marshaler) {
        owner.marshalerPool.add(marshaler);
    }
}
