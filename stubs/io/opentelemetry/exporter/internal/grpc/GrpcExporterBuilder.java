// Stand-in for OpenTelemetry's GrpcExporterBuilder (exporter-common, internal):
// mergeHeaderValues merges two header value lists, addHeaderValue adds a header value to a header
// map.
package io.opentelemetry.exporter.internal.grpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GrpcExporterBuilder {
    /** existing's values, then incoming's. */
    public static Object mergeHeaderValues(List existing, List incoming) {
        List merged = new ArrayList(existing);
        merged.addAll(incoming);
        return merged;
    }

    /** Adds value to key's header values in headers. */
    public static void addHeaderValue(Map headers, String key, String value) {
        headers.merge(key, Collections.singletonList(value), (a, b) -> mergeHeaderValues((List) a, (List) b));
    }
}
