// Stand-in for OpenTelemetry's LowAllocationTraceRequestMarshaler (exporter-otlp internal): a reusable export
// request of spans.
package io.opentelemetry.exporter.internal.otlp.traces;

public final class LowAllocationTraceRequestMarshaler {
}
