/*
 * BiConsumer that writes one key-value pair into the shared HashMap through one of three
 * OpenTelemetry helpers. Mode 0 uses the system-property helper, mode 1 the environment-variable
 * helper, and any other mode adds a gRPC header value. This lets one map be filled through a
 * Map.forEach.
 */
package app.core;

import io.opentelemetry.exporter.internal.grpc.GrpcExporterBuilder;
import io.opentelemetry.sdk.autoconfigure.spi.internal.DefaultConfigProperties;

import java.util.HashMap;
import java.util.function.BiConsumer;

public final class PropertySetter implements BiConsumer {
    public final int mode;
    public final HashMap properties;

    public PropertySetter(HashMap hashMap, int i) {
        this.mode = i;
        this.properties = hashMap;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        int mode = this.mode;
        // The value is cast before the switch, so a non-String value throws ClassCastException in
        // every mode.
        String str = (String) value;
        switch (mode) {
            case 0:
                DefaultConfigProperties.putSystemProperty(this.properties, (String) key, str);
                return;
            case 1:
                DefaultConfigProperties.putEnvironmentVariable(this.properties, (String) key, str);
                return;
            default:
                GrpcExporterBuilder.addHeaderValue(this.properties, (String) key, str);
                return;
        }
    }
}
