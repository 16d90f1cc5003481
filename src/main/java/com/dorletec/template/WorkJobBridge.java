/*
 * Keeps HTTP requests in private preferences, keyed by id, and schedules one persisted job that
 * needs any network. When the system starts the job, a background thread sends every kept request
 * through MultiTaskRunner and reports whether the job must run again. enqueue writes the request
 * before it checks for a pending job, so a job already waiting finds the new entry. send removes
 * each entry before sending it; an entry survives only if the runner writes it back.
 */
package com.dorletec.template;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.MultiTaskRunner;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP requests kept for a later attempt, by id, in the "appmint_work_jobs" preferences; a new
 * request under an id replaces the old one. The system runs this job once the network is there,
 * and it sends them again.
 */
public final class WorkJobBridge extends JobService {
    public static final String PREFS = "appmint_work_jobs";
    /**
     * Hashing a fixed string gives the same id on every call, so enqueue can find the one pending
     * job and never schedules a second.
     */
    static final int JOB_ID = "appmint-work-jobs".hashCode();

    public static void enqueue(Context context, String id, String url, String method, String headersJson, String body) {
        try {
            // Headers and body are stored as strings, and send parses each back with new
            // JSONObject, so both must be JSON object text.
            JSONObject job = new JSONObject().put("url", url).put("method", method)
                    .put("headers", headersJson).put("body", body).put("queuedAt", System.currentTimeMillis());
            SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
            // Writing under an existing id replaces that request; apply saves in the background.
            prefs.edit().putString(id, job.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // While the job waits or runs, it takes this request too (or retries it, with back-off).
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler.getPendingJob(JOB_ID) == null) {
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, WorkJobBridge.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).build());
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // send does network work, so it runs off the main thread; the reschedule flag is true when
        // entries remain, which makes the system retry with back-off.
        new Thread(() -> jobFinished(params, !send(getApplicationContext())), "work-jobs").start();
        // True tells the system the job is still running after this returns, until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the system to reschedule a job it stopped early; the thread is not
        // interrupted.
        return true;
    }

    /**
     * Sends each kept request once, as the location upload does (MultiTaskRunner kind 0), which
     * keeps it again unless it was delivered (2xx) or refused (4xx); true when none is left.
     */
    public static boolean send(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        // getAll returns a snapshot, so removing entries inside the loop does not disturb the
        // iteration.
        for (Map.Entry<String, ?> kept : prefs.getAll().entrySet()) {
            prefs.edit().remove(kept.getKey()).apply();
            try {
                JSONObject job = new JSONObject((String) kept.getValue());
                new MultiTaskRunner(context, job.getString("url"), new LocationUploader.Config(new JSONObject(job.getString("headers"))),
                        new JSONObject(job.getString("body")), 0).run();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // Any entry written back during the loop leaves the map non-empty, so the result is false.
        return prefs.getAll().isEmpty();
    }
}
