// Stand-in for OpenTelemetry's LogReusableDataMarshaler (exporter-otlp internal, not served with
// this member): a is the renamed body that takes a request marshaler back once its export has
// ended; nothing reuses it here.
package io.opentelemetry.exporter.internal.otlp.logs;

public final class LogReusableDataMarshaler {
    public static void a(LogReusableDataMarshaler owner, LowAllocationLogsRequestMarshaler marshaler) {
    }
}
