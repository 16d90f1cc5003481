/*
 * Adapts GrpcExporterBuilder.mergeHeaderValues to a BiFunction, casting both the existing and the
 * incoming value to List.
 */
package app.core;

import io.opentelemetry.exporter.internal.grpc.GrpcExporterBuilder;

import java.util.List;
import java.util.function.BiFunction;

public final class ListMergeFunction implements BiFunction {
    @Override
    public final Object apply(Object existing, Object incoming) {
        return GrpcExporterBuilder.mergeHeaderValues((List) existing, (List) incoming);
    }
}
