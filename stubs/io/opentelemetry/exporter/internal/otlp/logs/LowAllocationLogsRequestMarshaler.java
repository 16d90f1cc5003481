// Stand-in for OpenTelemetry's LowAllocationLogsRequestMarshaler (exporter-otlp internal): a reusable export
// request of log records.
package io.opentelemetry.exporter.internal.otlp.logs;

public final class LowAllocationLogsRequestMarshaler {
}
