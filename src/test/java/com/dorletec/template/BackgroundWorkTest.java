/*
 * Drives the bridge's background-page scheduling against the JobScheduler, then runs
 * BackgroundPageWorker by hand on a worker thread. The worker publishes its HeadlessPage through a
 * ResultHolder, which the test polls while idling the main looper. The test then plays the page's
 * load finish and script answer itself so the worker can return. Scheduling the same name again
 * with an interval of 0 removes the job.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;

import app.core.ResultHolder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: the page schedules its background task (a new interval replaces the old), and a run answers from the headless page. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    @Test
    public void theBackgroundPageRunsOnItsScheduleAndKeepsItsAnswer() throws Exception {
        WebViewActivity activity = StartTest.launch();
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // The second call for the same name must replace the first job, leaving one job with the
        // 60-minute interval.
        bridge.scheduleBackgroundPage("sync", "document.title", 30);
        bridge.scheduleBackgroundPage("sync", "document.title", 60);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(TimeUnit.MINUTES.toMillis(60), jobs.get(0).getIntervalMillis());
        assertTrue("kept over a reboot", jobs.get(0).isPersisted());
        assertEquals(BackgroundPageWorker.class.getName(), jobs.get(0).getService().getClassName());

        ResultHolder page = new ResultHolder();
        String[] result = new String[1];
        // run waits for the page's answer, so it runs on its own thread while the test thread
        // keeps the main looper turning.
        Thread job = new Thread(() -> {
            try {
                result[0] = BackgroundPageWorker.run(activity.getApplicationContext(), "sync", "document.title", page);
            } catch (InterruptedException e) {
                result[0] = "interrupted";
            }
        });
        job.start();
        // Idling runs the main-thread work the worker posts, and the loop ends once the holder
        // holds the page. The short sleep keeps the loop from spinning.
        while (!(page.value instanceof HeadlessPage)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        HeadlessPage headless = (HeadlessPage) page.value;
        assertEquals(WebViewActivity.BUNDLED_PAGE, shadowOf(headless.webView).getLastLoadedUrl());
        // Robolectric's WebView does not finish loading by itself, so the test reports the finish,
        // after which the task's script is evaluated.
        shadowOf(headless.webView).getWebViewClient().onPageFinished(headless.webView, WebViewActivity.BUNDLED_PAGE);
        assertEquals("document.title", shadowOf(headless.webView).getLastEvaluatedJavascript());
        // The raw JSON-encoded answer, quotes included, is what run returns and what
        // backgroundResult keeps under result.
        shadowOf(headless.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Notes\"");
        job.join(5000);
        assertEquals("\"Notes\"", result[0]);
        assertEquals("\"Notes\"", new JSONObject(bridge.backgroundResult("sync")).getString("result"));

        // An empty script with interval 0 cancels the named job.
        bridge.scheduleBackgroundPage("sync", "", 0);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }
}
