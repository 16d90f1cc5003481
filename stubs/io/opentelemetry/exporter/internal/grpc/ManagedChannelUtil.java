// Stand-in for OpenTelemetry's ManagedChannelUtil (exporter-common internal, not served with these
// members): shutdownAndAwaitTermination shuts a gRPC channel down and ends the shutdown's result.
package io.opentelemetry.exporter.internal.grpc;

import io.grpc.ManagedChannel;
import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.concurrent.TimeUnit;

public final class ManagedChannelUtil {
    /** Succeeds once the channel has terminated (waiting up to 10 s), else fails. */
    public static void shutdownAndAwaitTermination(ManagedChannel channel, CompletableResultCode result) {
        channel.shutdown();
        try {
            if (channel.awaitTermination(10, TimeUnit.SECONDS)) {
                result.succeed();
                return;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        result.fail();
    }
}
