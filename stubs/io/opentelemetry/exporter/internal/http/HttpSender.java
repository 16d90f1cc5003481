// Stand-in for OpenTelemetry's HttpSender (exporter-common, internal): only its Response type.
package io.opentelemetry.exporter.internal.http;

public interface HttpSender {
    /** The HTTP response to one export request. */
    interface Response {
        /**
         * Only statusCode is declared here, while OpenTelemetry's Response also has statusMessage
         * and responseBody.
         */
        int statusCode();
    }
}
