// Stand-in for OpenTelemetry's GrpcExporterBuilder (exporter-common, internal): d is the renamed
// function that merges two header value lists.
package io.opentelemetry.exporter.internal.grpc;

import java.util.ArrayList;
import java.util.List;

public final class GrpcExporterBuilder {
    /** existing's values, then incoming's. */
    public static Object d(List existing, List incoming) {
        List merged = new ArrayList(existing);
        merged.addAll(incoming);
        return merged;
    }
}
