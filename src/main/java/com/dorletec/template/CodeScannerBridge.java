/*
 * Connects the page's scan requests to a ScannerClient. startScan goes through launchScan to start
 * the client's scan and attach the caller's completion listener. callback tags a JSON answer with
 * the page's callbackId and passes it to resultSink. errorJson and scannerOptions build the error
 * answer and the scanner options. scanInProgress is a flag only read and written through
 * getScanning and setScanning.
 */
package com.dorletec.template;

import android.app.Activity;

import app.core.RenderCallback;
import app.core.ScannerClient;
import app.core.ScannerOptions;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's code scanner: one scan at a time (scanInProgress, also read as scanning); each scan
 * ends in one answer, a value or an error code and message.
 */
public final class CodeScannerBridge {
    public final Activity activity;
    /** Takes the JSON answers for the page. */
    public final RenderCallback resultSink;
    public boolean scanInProgress;

    public CodeScannerBridge(Activity activity, RenderCallback resultSink) {
        this.activity = activity;
        this.resultSink = resultSink;
    }

    /** One scan's outcome: its raw value, or an error code ("busy", "unavailable", ...) and message. */
    public static final class ScanResult {
        public final String value;
        public final String error;
        public final String message;

        public ScanResult(String value, String error, String message) {
            this.value = value;
            this.error = error;
            this.message = message;
        }
    }

    public boolean getScanning() {
        return scanInProgress;
    }

    public void setScanning(boolean scanning) {
        scanInProgress = scanning;
    }

    /** Starts the scan; its outcome goes to listener. */
    public void launchScan(ScannerClient client, OnCompleteListener<String> listener) {
        // The listener is attached to the task startScan returns and hears its outcome, success or
        // failure, when the task completes.
        client.startScan().addOnCompleteListener(listener);
    }

    public void startScan(ScannerClient client, OnCompleteListener<String> listener) {
        launchScan(client, listener);
    }

    /** Answers the page's scan call callbackId with json. */
    @SuppressWarnings("unchecked")
    public void callback(String callbackId, JSONObject json) {
        try {
            // put adds callbackId to the caller's own object and returns it, so json itself is
            // changed before it reaches the sink.
            resultSink.invoke(json.put("callbackId", callbackId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The answer {ok: false, error, message}. */
    public static JSONObject errorJson(String error, String message) {
        try {
            // e.g. errorJson("busy", "A scan is running") gives {ok: false, error: "busy",
            // message: "A scan is running"}; a null message leaves the key out, since put with
            // null removes it.
            return new JSONObject().put("ok", false).put("error", error).put("message", message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Scanner options from the page's {formats: [...]}. */
    public static ScannerOptions scannerOptions(JSONObject options) {
        List<String> formats = new ArrayList<>();
        JSONArray array = options.optJSONArray("formats");
        // A missing formats key, or one that is not an array, gives an empty list, which is passed
        // on as is.
        for (int i = 0; array != null && i < array.length(); i++) {
            formats.add(array.optString(i));
        }
        return new ScannerOptions(formats);
    }
}
