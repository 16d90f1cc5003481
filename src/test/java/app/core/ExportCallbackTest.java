/*
 * Feeds single responses to ExportCompletionCallback and checks how each one completes the
 * export's CompletableResultCode and what failure the Recording keeps. Kind 0 pairs with a gRPC
 * exporter and takes a throwable; kind 1 pairs with an HTTP exporter and takes a response whose
 * status code decides success.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.opentelemetry.exporter.internal.grpc.GrpcExporter;
import io.opentelemetry.exporter.internal.http.HttpExporter;
import io.opentelemetry.exporter.internal.http.HttpSender;
import io.opentelemetry.exporter.internal.metrics.ExporterInstrumentation;
import io.opentelemetry.sdk.common.CompletableResultCode;

import java.util.Arrays;

import org.junit.Test;

/** J24: the OpenTelemetry export completion callbacks. */
public class ExportCallbackTest {
    static CompletableResultCode complete(int kind, Object exporter, Object response, ExporterInstrumentation.Recording recording) {
        CompletableResultCode result = new CompletableResultCode();
        // The callback settles result during accept, as the isDone check below shows.
        new ExportCompletionCallback(exporter, result, recording, kind).accept(response);
        return result;
    }

    @Test
    public void grpcFailuresAndHttpResponsesCompleteTheExport() {
        ExporterInstrumentation.Recording recording = new ExporterInstrumentation.Recording();
        IllegalStateException error = new IllegalStateException("down");
        CompletableResultCode failed = complete(0, new GrpcExporter(), error, recording);
        assertTrue(failed.isDone());
        assertSame(error, failed.getFailureThrowable());
        // A gRPC failure records the exception's class name.
        assertEquals(IllegalStateException.class.getName(), recording.failure);

        HttpSender.Response ok = () -> 204;
        assertTrue(complete(1, new HttpExporter(), ok, new ExporterInstrumentation.Recording()).isSuccess());
        ExporterInstrumentation.Recording refused = new ExporterInstrumentation.Recording();
        assertFalse(complete(1, new HttpExporter(), (HttpSender.Response) () -> 503, refused).isSuccess());
        // A refused HTTP response records its status code as text.
        assertEquals("503", refused.failure);
        // The kind decides the cast, so a response of the other kind fails.
        assertThrows(ClassCastException.class, () -> complete(1, new HttpExporter(), error, refused));
        // The merge function appends the second list after the first.
        assertEquals(Arrays.asList("a", "b"), new ListMergeFunction().apply(Arrays.asList("a"), Arrays.asList("b")));
    }
}
