// Stand-in for OpenTelemetry's GrpcExporterBuilder (exporter-common, internal): d is the renamed
// function that merges two header value lists, f the one that adds a header value to a header map.
package io.opentelemetry.exporter.internal.grpc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GrpcExporterBuilder {
    /** existing's values, then incoming's. */
    public static Object d(List existing, List incoming) {
        List merged = new ArrayList(existing);
        merged.addAll(incoming);
        return merged;
    }

    /** Adds value to key's header values in headers. */
    public static void f(Map headers, String key, String value) {
        headers.merge(key, Collections.singletonList(value), (a, b) -> d((List) a, (List) b));
    }
}
