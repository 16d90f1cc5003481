// Stand-in for OpenTelemetry's SpanReusableDataMarshaler (exporter-otlp internal, not served with
// this member): releaseMarshaler takes a request marshaler back once its export has ended;
// nothing reuses it here.
package io.opentelemetry.exporter.internal.otlp.traces;

public final class SpanReusableDataMarshaler {
    public static void releaseMarshaler(SpanReusableDataMarshaler owner, LowAllocationTraceRequestMarshaler marshaler) {
    }
}
