// Stand-in for OpenTelemetry's SpanReusableDataMarshaler (exporter-otlp internal, not served with
// this member): a is the renamed body that takes a request marshaler back once its export has
// ended; nothing reuses it here.
package io.opentelemetry.exporter.internal.otlp.traces;

public final class SpanReusableDataMarshaler {
    public static void a(SpanReusableDataMarshaler owner, LowAllocationTraceRequestMarshaler marshaler) {
    }
}
