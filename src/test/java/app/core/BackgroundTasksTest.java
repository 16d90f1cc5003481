/*
 * Exercises three background pieces under Robolectric. The first is event dispatch from
 * DispatchTask2 through EventScheduler into EventStore and the upload scheduler. The second is
 * ExecutorTask, which delivers credential outcomes to a controller's callback on that controller's
 * executor. The third is ErrorMonitor's rate limiter and report file. Each test builds its
 * collaborators by hand with lambdas that record what they receive, then compares those records
 * with expected lists.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Event scheduling, credential callbacks and error reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTasksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anEventIsStoredAndItsUploadScheduledOnlyForARegisteredBackend() {
        EventStore store = new EventStore(() -> 1000L, 60_000L);
        List<String> scheduled = new ArrayList<>();
        Map<String, EventSender> backends = new HashMap<>();
        // A lambda fits EventSender, so send is its only abstract method and cct keeps the
        // inherited decorate, while bad throws from decorate.
        backends.put("cct", events -> true);
        backends.put("bad", new EventSender() {
            @Override
            public boolean send(List<Object> events) {
                return true;
            }

            @Override
            public EventRecord decorate(EventRecord event) {
                throw new IllegalStateException("not decorated");
            }
        });
        // The scheduling callback records backend#attempt, so only a dispatch that reaches
        // scheduling leaves an entry.
        EventScheduler scheduler = new EventScheduler(backends, store, new SyncGuard(1000L),
                (route, attempt) -> scheduled.add(route.backendName + "#" + attempt));
        EventRecord event = new EventRecord();
        List<String> told = new ArrayList<>();
        for (String backend : new String[] {"none", "cct", "bad"}) {
            // Each run reports through the callback: null on success, otherwise the exception's
            // message.
            new DispatchTask2(scheduler, new EventRoute(backend), e -> told.add(e == null ? null : e.getMessage()), event).run();
        }
        // The unregistered 'none' fails before anything is stored, and 'bad' fails in decorate, so
        // only cct is stored and scheduled.
        assertEquals(java.util.Arrays.asList("Transport backend 'none' is not registered", null, "not decorated"), told);
        assertEquals(Collections.singletonList("cct#1"), scheduled);
        assertTrue(store.take(new EventRoute("none")).isEmpty());
        assertEquals(Collections.singletonList(event), store.take(new EventRoute("cct")));
    }

    @Test
    public void credentialCallbacksRunOnTheRequestsExecutorWhichMustBeSet() {
        List<Object> outcomes = new ArrayList<>();
        CredentialCallback<Object, Object> callback = new CredentialCallback<Object, Object>() {
            @Override
            public void invoke(Object outcome) {
                outcomes.add("result " + outcome);
            }

            @Override
            public void onError(Object error) {
                outcomes.add("error " + error);
            }
        };
        CallbackController unstarted = new CallbackController();
        unstarted.callback = callback;
        // No executor is set on this controller, so reading it throws Kotlin's
        // uninitialized-property error before any callback runs.
        assertThrows(kotlin.UninitializedPropertyAccessException.class, () -> new ExecutorTask(unstarted, null, 1).invoke());
        ExecutorController failed = new ExecutorController();
        failed.callback = callback;
        failed.executor = Runnable::run;
        ValueRef<String> error = new ValueRef<>();
        error.value = "cancelled";
        // Runnable::run executes inline, so outcomes fill synchronously in call order: the
        // ValueRef goes to onError and the ResponsePayload to invoke.
        new ExecutorTask(failed, error, 0).invoke();
        ResponseController answered = new ResponseController();
        answered.callback = callback;
        answered.executor = Runnable::run;
        ResponsePayload response = new ResponsePayload(null);
        new ExecutorTask(answered, response, 2).invoke();
        assertEquals(List.of("error cancelled", "result " + response), outcomes);
    }

    @Test
    public void theSameErrorIsReportedOncePerMinuteAndReportsAreKeptOneALine() throws Exception {
        // Keys are limited independently: after a report at 0, the same key is refused at 59_999
        // and allowed again at exactly 60_000, while another key is allowed at 59_999.
        ErrorMonitor.RateLimiter limiter = new ErrorMonitor.RateLimiter(60_000L);
        assertTrue(limiter.shouldReport(0L, "anr|busy"));
        assertFalse(limiter.shouldReport(59_999L, "anr|busy"));
        assertTrue(limiter.shouldReport(59_999L, "anr|other"));
        assertTrue(limiter.shouldReport(60_000L, "anr|busy"));
        ErrorReport report = ErrorReport.create("anr", "stalled", "  at a.B.c(B.java:1)\n  at d.E.f(E.java:2)", null, 5L,
                ErrorMonitor.appInfo(context), ErrorMonitor.sessionInfo);
        // The key is the kind, the message and only the first stack line, joined by '|'.
        assertEquals("anr|stalled|  at a.B.c(B.java:1)", report.key);
        // Saving twice appends two lines, one JSON object each, so the file is not deduplicated by
        // key.
        ErrorMonitor.saveReport(context, report, true);
        ErrorMonitor.saveReport(context, report, true);
        List<String> lines = Files.readAllLines(new File(context.getFilesDir(), ErrorMonitor.REPORTS_FILE).toPath());
        assertEquals(2, lines.size());
        assertEquals("stalled", new JSONObject(lines.get(0)).getString("message"));
    }
}
