// Stand-in for OpenTelemetry's DefaultConfigProperties (sdk-extension-autoconfigure, internal):
// putSystemProperty and putEnvironmentVariable put one system property and one environment
// variable into the configuration map, under the normalized property name.
package io.opentelemetry.sdk.autoconfigure.spi.internal;

import java.util.Locale;
import java.util.Map;

public final class DefaultConfigProperties {
    /** A system property: "OTEL-SERVICE-NAME" is kept as "otel.service.name". */
    public static void putSystemProperty(Map properties, String key, String value) {
        properties.put(key.toLowerCase(Locale.ROOT).replace('-', '.'), value);
    }

    /** An environment variable: "OTEL_SERVICE_NAME" is kept as "otel.service.name". */
    public static void putEnvironmentVariable(Map properties, String key, String value) {
        properties.put(key.toLowerCase(Locale.ROOT).replace('_', '.'), value);
    }
}
