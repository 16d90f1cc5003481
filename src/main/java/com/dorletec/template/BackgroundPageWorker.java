/*
 * Schedules and runs periodic page tasks. schedule registers one persisted periodic job per task
 * name, with the task and its script as extras. onStartJob hands those extras to run on a worker
 * thread. run posts a HeadlessWorkerTask to the main thread and blocks on a latch until the reply
 * arrives. The answer, or "timeout", is stored as JSON under the task name, and lastResult reads
 * that JSON back.
 */
package com.dorletec.template;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;

import app.core.HeadlessWorkerTask;
import app.core.ResultHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's periodic background task: the system runs this job, which loads the app's page in a
 * headless WebView (HeadlessWorkerTask), runs the task's script in it and keeps the answer
 * ({result, at} by task in the "appmint_background" preferences). A new schedule of a task
 * replaces its old one; an interval of 0 stops it.
 */
public final class BackgroundPageWorker extends JobService {
    public static final String PREFS = "appmint_background";
    /** How long a run waits for the page's answer. */
    public static final long TIMEOUT_MS = 60000L;

    public static void schedule(Context context, String task, String script, int intervalMinutes) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The job id comes from the task name's hash, so scheduling the same task again replaces
        // its job, and an interval of 0 or less cancels that same id.
        int id = ("appmint-background:" + task).hashCode();
        if (intervalMinutes <= 0) {
            scheduler.cancel(id);
            return;
        }
        PersistableBundle extras = new PersistableBundle();
        extras.putString("task", task);
        extras.putString("script", script);
        // Periods under 15 minutes are raised to 15, so an interval of 5 runs every 15 minutes;
        // setPersisted keeps the job across reboots.
        scheduler.schedule(new JobInfo.Builder(id, new ComponentName(context, BackgroundPageWorker.class))
                .setPeriodic(TimeUnit.MINUTES.toMillis(Math.max(15, intervalMinutes)))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).setExtras(extras).build());
    }

    /**
     * Returns the stored JSON text {result, at}, not the bare result, or null when the task never
     * ran.
     */
    public static String lastResult(Context context, String task) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getString(task, null);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        // run waits up to TIMEOUT_MS for work posted to the main looper, so it needs its own
        // thread: waiting on the main thread would hold that work back until the timeout.
        new Thread(() -> {
            try {
                // Each job run starts with an empty ResultHolder for the page.
                run(getApplicationContext(), extras.getString("task"), extras.getString("script"), new ResultHolder());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // jobFinished is called even after an interrupt; false asks for no retry, and the
            // periodic schedule itself goes on.
            jobFinished(params, false);
        }, "background-page").start();
        // true tells the system the work goes on in the thread until jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    /**
     * Runs script in the headless page made on the main thread (kept in page) and waits for its
     * answer, "timeout" after TIMEOUT_MS; the answer is kept for the task and returned.
     */
    public static String run(Context context, String task, String script, ResultHolder page) throws InterruptedException {
        ResultHolder reply = new ResultHolder();
        CountDownLatch answered = new CountDownLatch(1);
        Handler main = new Handler(Looper.getMainLooper());
        // The task is built on the main looper with page, reply and answered; page is read back as
        // a HeadlessPage below.
        main.post(new HeadlessWorkerTask(page, context, AppConfig.load(context), task, script, reply, answered));
        // String.valueOf turns a null answer into the text "null"; a latch not counted down within
        // TIMEOUT_MS gives "timeout".
        String result = answered.await(TIMEOUT_MS, TimeUnit.MILLISECONDS) ? String.valueOf(reply.value) : "timeout";
        // Posted after the worker task on the same looper, so it runs after that task; the WebView
        // is destroyed whether or not the page answered, and nothing happens if page holds no
        // HeadlessPage.
        main.post(() -> {
            if (page.value instanceof HeadlessPage) {
                ((HeadlessPage) page.value).webView.destroy();
            }
        });
        try {
            // Stored as {result, at}, with at in epoch milliseconds; apply writes in the
            // background, and the next run of the task overwrites it.
            context.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(task,
                    new JSONObject().put("result", result).put("at", System.currentTimeMillis()).toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
