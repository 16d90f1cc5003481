/*
 * Keeps the books of an ad test run. Each format gets an AdSlot, and each load's SlotRun stamps
 * its outcome and latency on that slot. checkCompletion decides when the report goes out. The
 * shared PageState flag makes the report go out only once, whichever comes first: the last load or
 * the forced timeout call. Reports reach only the log, through sendResult. The class also sends
 * the page its ads-status event and turns an advertising id into a test-device id.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.PageState;

/**
 * The ad test mode (intent extra "appmint_ad_check"): each configured ad format is loaded once and
 * the per-format outcome is reported, under the log tag "AdCheck", once every slot is done or the
 * run times out.
 */
public final class AdHelper {
    /** The formats a test run loads, in report order. */
    public static final Set<String> FORMATS = new java.util.LinkedHashSet<>(java.util.Arrays.asList(
            "banner", "mrec", "interstitial", "rewarded", "rewarded_interstitial", "app_open"));

    private AdHelper() {
    }

    /** One format of a test run and its outcome. */
    public static final class AdSlot {
        public final String name;
        public final String adUnitId;
        /** "pending" until the load ends: "loaded", "skipped", "timeout", or an error code. */
        public String status = "pending";
        public boolean done;
        public String error;
        /** Milliseconds from the load call to its answer; -1 while none came. */
        public long millis = -1L;

        /**
         * status starts as pending, millis as -1 and error as null, so the report leaves out ms
         * and error until a load answers.
         */
        public AdSlot(String name, String adUnitId) {
            this.name = name;
            this.adUnitId = adUnitId;
        }
    }

    /** Reports the run's result for the check the intent asked for. */
    public static void sendResult(Activity activity, Intent intent, JSONObject result) {
        // A null intent or a missing extra logs the check as null; the result is only written with
        // Log.i.
        String check = intent != null ? intent.getStringExtra("appmint_ad_check") : null;
        Log.i("AdCheck", "check " + check + ": " + result);
    }

    /**
     * Sends the report once: when every active slot is done, or at once when force is set (the
     * timeout, or nothing to load), with the slots still waiting marked "timeout".
     */
    public static void checkCompletion(PageState reported, List<AdSlot> activeSlots, Activity activity, Intent intent,
            List<AdSlot> slots, boolean force) {
        // All callers of one run share one PageState. Once it is set, later calls, from slow loads
        // or the timeout, return at once.
        if (reported.value) {
            return;
        }
        // Without force, any unfinished active slot defers the report. For example, with three
        // active slots, one still loading and force false, the loop returns at that slot. An empty
        // activeSlots list reports at once even without force.
        for (AdSlot slot : activeSlots) {
            if (!slot.done && !force) {
                return;
            }
        }
        // The flag is set before the report is built, so a repeated call cannot report twice.
        reported.value = true;
        try {
            JSONArray formats = new JSONArray();
            // The report walks all slots, not just activeSlots, so a slot that was never marked
            // done is reported as timeout even if it never started.
            for (AdSlot slot : slots) {
                if (!slot.done) {
                    slot.status = "timeout";
                }
                JSONObject entry = new JSONObject().put("format", slot.name).put("adUnitId", slot.adUnitId)
                        .put("status", slot.status);
                if (slot.error != null) {
                    entry.put("error", slot.error);
                }
                // ms is written only once a load has answered, since millis stays -1 until finish
                // sets it.
                if (slot.millis >= 0) {
                    entry.put("ms", slot.millis);
                }
                formats.put(entry);
            }
            sendResult(activity, intent, new JSONObject().put("status", "done").put("formats", formats)
                    .put("testDevice", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One slot's load within a test run: what its listener needs to record the outcome. */
    public static final class SlotRun {
        public final AdSlot slot;
        public final long requestStart;
        public final PageState reported;
        public final List<AdSlot> activeSlots;
        public final Activity activity;
        public final Intent intent;
        public final List<AdSlot> slots;

        public SlotRun(AdSlot slot, long requestStart, PageState reported, List<AdSlot> activeSlots, Activity activity,
                Intent intent, List<AdSlot> slots) {
            this.slot = slot;
            this.requestStart = requestStart;
            this.reported = reported;
            this.activeSlots = activeSlots;
            this.activity = activity;
            this.intent = intent;
            this.slots = slots;
        }

        /** Marks the slot loaded (error null) or failed, with its latency, then checks whether the run is done. */
        public void finish(com.google.android.gms.ads.LoadAdError error) {
            // Latency is wall-clock time since requestStart. For example, a load started at 1000
            // and answered at 1350 reports ms 350.
            slot.millis = System.currentTimeMillis() - requestStart;
            slot.status = error == null ? "loaded" : "failed";
            // A null error means success. Otherwise the text is the code, a space, then the
            // message: code 3 with message m gives "3 m".
            slot.error = error == null ? null : error.getCode() + " " + error.getMessage();
            // done is set after the outcome fields, so checkCompletion sees a finished slot with
            // its status already in place.
            slot.done = true;
            checkCompletion(reported, activeSlots, activity, intent, slots, false);
        }
    }

    /** Tells the page the ads' status (the "appmint:ads-status" event, {status}). */
    public static void notifyAdStatus(WebViewActivity activity, String status) {
        // quote escapes the status and wraps it in quotes, so the payload stays valid JSON for any
        // text. For example, status ready gives {"status":"ready"}.
        activity.sendToPage("appmint:ads-status", "onAppMintAdStatus", "{\"status\":" + JSONObject.quote(status) + "}");
    }

    /** A test run has started in this process (at most one runs). */
    public static volatile boolean checkStarted;

    /** AdMob's test-device id of an advertising id: its MD5, in upper-case hex. */
    public static String formatId(String advertisingId) {
        try {
            // MD5 yields 16 bytes, so the result is always 32 hex characters; the id is hashed as
            // its UTF-8 bytes.
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(advertisingId.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X keeps the leading zero of small bytes and prints negative bytes as their
                // unsigned value, so byte -1 becomes FF.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
