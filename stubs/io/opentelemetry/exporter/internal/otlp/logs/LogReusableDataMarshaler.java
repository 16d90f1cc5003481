// Stand-in for OpenTelemetry's LogReusableDataMarshaler (exporter-otlp internal, not served with
// this member): releaseMarshaler takes a request marshaler back once its export has ended;
// nothing reuses it here.
package io.opentelemetry.exporter.internal.otlp.logs;

public final class LogReusableDataMarshaler {
    public static void releaseMarshaler(LogReusableDataMarshaler owner, LowAllocationLogsRequestMarshaler marshaler) {
    }
}
