/*
 * Tests library pieces reached through CallbackAdapter and ActionRunnable. They cover an HTTP
 * upload by CctTransportBackend, the mapping of sign-in failures in HiddenActivity, and
 * WorkManager-style runnables that settle futures and tell listeners. upload builds a backend
 * whose JSON encoder uses the given per-class encoders and falls back to NO_ENCODER. It then sends
 * one batch with an API key through CallbackAdapter kind 0 and returns the parsed response. The
 * upload test runs a local JDK HttpServer with an ok route and a redirect route.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.common.util.concurrent.SettableFuture;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Library pieces the first half of the dispatch classes runs: datatransport upload, sign-in failure, WorkManager futures. */
@RunWith(RobolectricTestRunner.class)
public class DispatchLibraryTest {
    /**
     * Fallback for types that have no registered encoder: it throws EncodingException naming the
     * class, which the upload test sees as a 400 response.
     */
    private static final JsonValueObjectEncoderContext.Encoder NO_ENCODER = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    private static CctTransportBackend.HttpResponse upload(String url,
            Map<Class<?>, JsonValueObjectEncoderContext.Encoder> encoders) throws Exception {
        CctTransportBackend backend = new CctTransportBackend(
                new JsonDataEncoder(new JsonDataEncoderBuilder(encoders, Collections.emptyMap(), NO_ENCODER, true)), 5000);
        return new CallbackAdapter(0, backend).sendRequest(
                new CctTransportBackend.HttpRequest(new URL(url), new BatchedLogRequest(List.of("e1")), "key"));
    }

    @Test
    public void anUploadPostsGzippedJsonAndReadsTheWaitOrTheRedirect() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            // The request body arrives gzipped, so it is unzipped before being recorded next to
            // the API key header.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                bodies.add(new String(in.readAllBytes()) + " " + exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (OutputStream out = new GZIPOutputStream(zipped)) {
                // The wait is sent as a string among other fields, and the whole response is
                // gzipped with a matching Content-Encoding header.
                out.write("{\"other\":1,\"nextRequestWaitMillis\":\"1500\"}".getBytes());
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // The declared length is the compressed size, since those are the bytes written.
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://elsewhere.example/log");
            // -1 tells the JDK server there is no body; the Location header is what the backend
            // returns as redirectUrl.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        // Binding to port 0 let the OS pick a free port, and the real one is read back here.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            Map<Class<?>, JsonValueObjectEncoderContext.Encoder> encoders = Map.of(BatchedLogRequest.class,
                    (value, context) -> context.add("logRequest", ((BatchedLogRequest) value).logRequests));
            CctTransportBackend.HttpResponse ok = upload(base + "/ok", encoders);
            assertEquals(200, ok.code);
            // The string wait "1500" comes back as the long 1500.
            assertEquals(1500L, ok.nextRequestMillis);
            assertEquals(List.of("{\"logRequest\":[\"e1\"]} key"), bodies);

            CctTransportBackend.HttpResponse moved = upload(base + "/moved", encoders);
            assertEquals(302, moved.code);
            assertEquals("http://elsewhere.example/log", moved.redirectUrl.toString());

            // With no encoders, the batch falls to NO_ENCODER and the call returns 400 instead of
            // throwing.
            assertEquals("a batch no encoder can write", 400, upload(base + "/ok", Collections.emptyMap()).code);
        } finally {
            server.stop(0);
        }
        int closed;
        // Binding and then closing a socket leaves a port with nothing listening, so the
        // connection fails and is reported as 500.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        assertEquals("no connection", 500, upload("http://127.0.0.1:" + closed + "/ok", Collections.emptyMap()).code);
    }

    @Test
    public void aSignInFailureIsInterruptedOnlyForRetryableCodes() {
        List<String> types = new ArrayList<>();
        HiddenActivity activity = Robolectric.buildActivity(HiddenActivity.class).create().get();
        // Each failure is sent to this receiver, and only the EXCEPTION_TYPE string in its bundle
        // is recorded.
        activity.resultReceiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                types.add(data.getString("EXCEPTION_TYPE"));
            }
        };
        // Status 7 maps to GET_INTERRUPTED, while status 16 and a non-ApiException both map to
        // GET_NO_CREDENTIALS.
        new CallbackAdapter(0, activity).onFailure(new ApiException(new Status(7)));
        new CallbackAdapter(0, activity).onFailure(new ApiException(new Status(16)));
        new CallbackAdapter(0, activity).onFailure(new IllegalStateException());
        assertEquals(List.of("GET_INTERRUPTED", "GET_NO_CREDENTIALS", "GET_NO_CREDENTIALS"), types);
    }

    @Test
    public void workManagerPiecesSettleTheirFuturesAndTellListeners() throws Exception {
        WorkProcessor processor = new WorkProcessor();
        List<String> finished = new ArrayList<>();
        processor.executionListeners.add(new WorkListener() {
            @Override
            public void onExecuted(WorkId id, boolean reschedule) {
                finished.add(id.workSpecId + " " + reschedule);
            }
        });
        // Kind 10 with a WorkId makes the processor tell its execution listeners about w1, with
        // reschedule false.
        new ActionRunnable(processor, 10, new WorkId("w1", 0)).run();
        assertEquals(List.of("w1 false"), finished);

        List<Object> settled = new ArrayList<>();
        ResultSource source = new ResultSource() {
            public void setResult(Object result) { settled.add(result); }
            public void setException(Exception e) { settled.add(e.getMessage()); }
        };
        // Kind 7 calls the producer and passes what it throws to setException, recorded here by
        // its message.
        new ActionRunnable((ResultProducer) () -> { throw new Exception("boom"); }, 7, source).run();
        assertEquals(List.of("boom"), settled);

        SettableFuture<Object> info = SettableFuture.create();
        SettableResult<Object> owner = new SettableResult<>();
        SettableResult<Object> result = new SettableResult<>();
        // Kind 18 ties result to the future the lambda returns, so result.get() yields the value
        // set on info afterwards.
        new ActionRunnable(new ForegroundRunnable(owner, () -> info), 18, result).run();
        info.set("foreground");
        assertEquals("foreground", result.get());

        // Once the owning result is cancelled, a fresh run leaves the new result cancelled instead
        // of following info.
        owner.cancel(false);
        SettableResult<Object> cancelled = new SettableResult<>();
        new ActionRunnable(new ForegroundRunnable(owner, () -> info), 18, cancelled).run();
        try {
            cancelled.get();
            fail();
        } catch (CancellationException expected) {
            assertTrue(cancelled.isCancelled());
        }
    }
}
