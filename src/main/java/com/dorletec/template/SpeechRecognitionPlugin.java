package com.dorletec.template;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.IntRanges;
import app.core.LazyProvider;
import app.core.LogUtils;
import app.core.StringSearch;
import app.core.WebViewCallback;
import app.core.WebViewLambda;

/**
 * SpeechRecognitionPlugin — backs speech recognition requests from the page
 * with the device's native speech recogniser ([SpeechRecognizer]) and reports
 * progress to the page as JSON events ("error", "audioend", "end", ...),
 * each tagged with the request id and event type.
 *
 * If RECORD_AUDIO is not granted, the request is parked as pending and the
 * permission prompt is requested; a pending request that is replaced gets
 * "error" (aborted) + "end".
 */
public final class SpeechRecognitionPlugin {

    private static final String TAG = "SpeechRecognition";

    /** One recognition request from the page and its options. */
    public static final class SpeechRequest {
        public final String requestId;
        public final String language;
        public final boolean continuous;
        public final boolean interimResults;
        public final int maxResults;

        public SpeechRequest(String requestId, String language,
                      boolean continuous, boolean interimResults, int maxResults) {
            this.requestId = requestId;
            this.language = language;
            this.continuous = continuous;
            this.interimResults = interimResults;
            this.maxResults = maxResults;
        }

        /**
         * Mutable per-request state, set after construction; finishSession reads audioEndPending
         * to decide whether "audioend" precedes "end".
         */
        public int attempts;
        public boolean audioEndPending;
        public boolean cancelled;
    }

    public final Activity activity;
    public final LazyProvider permissionCheck;
    public final WebViewLambda permissionRequester;
    public final WebViewCallback eventSink;

    public SpeechRecognizer recognizer;

    public SpeechRequest activeRequest;

    public SpeechRequest pendingRequest;

    /**
     * @param activity          Host Activity for context and package name.
     * @param permissionCheck   Returns whether speech recognition is allowed.
     * @param permissionRequester Triggers the RECORD_AUDIO permission prompt.
     * @param eventSink         Receives JSON event payloads.
     */
    public SpeechRecognitionPlugin(Activity activity,
                            LazyProvider permissionCheck,
                            WebViewLambda permissionRequester,
                            WebViewCallback eventSink) {
        this.activity = activity;
        this.permissionCheck = permissionCheck;
        this.permissionRequester = permissionRequester;
        this.eventSink = eventSink;
    }

    /**
     * Starts a recognition request. Returns a status string:
     *   - ""                      — request accepted (async events follow)
     *   - "not-allowed"           — the permission check refused the request
     *   - "service-not-allowed"   — no on-device speech recogniser available
     *   - "bad-options"           — caller passed malformed JSON
     */
    public String start(String requestId, String optionsJson) throws JSONException {
        JSONObject opts;
        try {
            // Options are parsed before any permission or availability check, so malformed JSON
            // reports "bad-options" even when recognition is not allowed. Any exception from
            // parsing maps to that status.
            opts = new JSONObject(optionsJson);
        } catch (Exception e) {
            return "bad-options";
        }

        // permissionCheck must yield a non-null Boolean; a null throws on unboxing.
        if (!(Boolean) permissionCheck.get()) return "not-allowed";
        if (!isAvailable()) return "service-not-allowed";

        // Starting while a session is active aborts the old one.
        if (activeRequest != null) {
            // Runs only after every rejection check, so a refused start leaves the current session
            // running. The old request gets "error" (aborted) and "end" before the new one begins.
            abort(activeRequest);
        }

        SpeechRequest request = new SpeechRequest(
            requestId,
            opts.optString("lang"),
            opts.optBoolean("continuous"),
            opts.optBoolean("interim"),
            opts.optInt("max", 1)
        );

        // The microphone permission is checked separately from permissionCheck. Only one request
        // can wait for the prompt at a time.
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // A request still waiting for the permission prompt is aborted
            // before it is replaced by this one.
            if (pendingRequest != null) {
                dispatchEvent(pendingRequest, "error", new JSONObject().put("error", "aborted"));
                sendStatus(this, pendingRequest, "end");
            }
            pendingRequest = request;
            permissionRequester.call();
            // An empty status means the request was accepted, even though listening has not
            // started yet.
            return "";
        }

        startSession(request);
        return "";
    }

    /** Aborts the given request: cancels the recogniser and emits "error" (aborted) + end. */
    public void abort(SpeechRequest target) {
        try {
            if (activeRequest == target) {
                activeRequest = null;
            }
            // cancel failures are swallowed so the aborted request still receives its "error" and
            // "end" events.
            try {
                if (recognizer != null) recognizer.cancel();
            } catch (Exception ignored) {
                // cancel failures are ignored
            }
            dispatchEvent(target, "error", new JSONObject().put("error", "aborted"));
            // Emits "audioend" too if that request had it flagged.
            finishSession(target);
        } catch (Throwable t) {
            // Checked exceptions from JSON put calls are rethrown unchanged without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    /** Starts listening again on the existing recogniser for the given request. */
    public static void restartListening(SpeechRecognitionPlugin plugin, SpeechRequest request) throws JSONException {
        try {
            SpeechRecognizer r = plugin.recognizer;
            // With no recogniser this does nothing and emits no event. The listener bound to the
            // request stays in place.
            if (r != null) {
                r.startListening(RecognitionUtils.buildIntent(
                    request.language,
                    request.maxResults,
                    plugin.activity.getPackageName(),
                    request.interimResults
                ));
            }
        } catch (Exception ex) {
            plugin.dispatchEvent(request, "error", new JSONObject().put("error", "audio-capture"));
            plugin.finishSession(request);
        }
    }

    // ---- internals -----------------------------------------------------------------

    public boolean isAvailable() {
        try {
            return SpeechRecognizer.isRecognitionAvailable(activity);
        } catch (Exception ex) {
            LogUtils.logJoined("recognition availability check failed: ", ex.getMessage(), TAG);
            return false;
        }
    }

    public void startSession(SpeechRequest request) throws JSONException {
        // Set before the recogniser exists, so the creation-failure path below must clear it
        // again.
        activeRequest = request;

        // Create the recogniser on demand.
        SpeechRecognizer r = recognizer;
        if (r == null) {
            try {
                r = SpeechRecognizer.createSpeechRecognizer(activity);
                // The recogniser is created once and reused by later sessions.
                recognizer = r;
            } catch (Exception ex) {
                Log.w(TAG, "could not create a recognizer: " + ex.getMessage());
                dispatchEvent(request, "error", new JSONObject().put("error", "service-not-allowed"));
                activeRequest = null;
                // Sends "end" directly rather than through finishSession. A newly built request
                // has no pending "audioend".
                sendStatus(this, request, "end");
                return;
            }
        }
        // A fresh listener per request, so callbacks are tagged with the request that started this
        // listen.
        r.setRecognitionListener(new SpeechRecognitionListener(this, request));
        try {
            r.startListening(RecognitionUtils.buildIntent(
                request.language,
                request.maxResults,
                activity.getPackageName(),
                request.interimResults
            ));
        } catch (Exception ex) {
            Log.w(TAG, "startListening failed: " + ex.getMessage());
            dispatchEvent(request, "error", new JSONObject().put("error", "audio-capture"));
            finishSession(request);
        }
    }

    public static void sendStatus(SpeechRecognitionPlugin plugin, SpeechRequest req, String type) {
        plugin.dispatchEvent(req, type, new JSONObject());
    }

    /**
     * Adds the request id and event type to the given JSON and passes it to
     * the event sink.
     */
    public void dispatchEvent(SpeechRequest req, String type, JSONObject extras) {
        try {
            // Mutates the passed object in place. "id" and "type" overwrite any same-named keys in
            // extras.
            JSONObject payload = extras
                .put("id", req.requestId)
                .put("type", type);
            eventSink.invoke(payload);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Ends a session: emits "audioend" if flagged, then "end".
     */
    public void finishSession(SpeechRequest request) {
        // Identity check: finishing a stale request must not clear a newer active one.
        if (activeRequest == request) {
            activeRequest = null;
        }
        if (request.audioEndPending) sendStatus(this, request, "audioend");
        sendStatus(this, request, "end");
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates. The return type
        // lets callers write "throw sneakyThrow(t)"; the method never returns normally.
        throw (T) thrown;
    }

    /** Helpers for ASR result + intent construction. */
    public static final class RecognitionUtils {

        public static Intent buildIntent(String language, int maxResults,
                                  String callingPackage, boolean partial) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            if (!StringSearch.isBlank(language)) {
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
            }
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partial);
            // The result count is passed through IntRanges.clamp with bounds 1 and 10.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, IntRanges.clamp(maxResults, 1, 10));
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, callingPackage);
            return intent;
        }

        public static JSONArray parseResults(int maxResults, Bundle results) throws JSONException {
            JSONArray list = new JSONArray();
            // A null bundle or missing transcript list gives an empty array, not an error.
            if (results == null) return list;
            ArrayList<String> transcripts = results.getStringArrayList(
                SpeechRecognizer.RESULTS_RECOGNITION);
            if (transcripts == null) return list;
            float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);
            // Example: 3 transcripts with maxResults 0 gives 1 entry; with maxResults 5 it gives
            // 3.
            int max = Math.min(transcripts.size(), Math.max(1, maxResults));
            for (int i = 0; i < max; i++) {
                float conf = 0f;
                // Scores may be missing or shorter than the transcripts. Such entries and negative
                // scores report confidence 0.
                if (scores != null && i < scores.length) {
                    float score = scores[i];
                    if (score >= 0f) conf = score;
                }
                list.put(new JSONObject()
                    .put("transcript", transcripts.get(i))
                    .put("confidence", conf));
            }
            return list;
        }
    }
}
