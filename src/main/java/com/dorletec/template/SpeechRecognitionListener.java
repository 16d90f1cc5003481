/*
 * Implements Android's RecognitionListener for one SpeechRecognitionPlugin.SpeechRequest and turns
 * each callback into a plugin status or a dispatched event. The request object holds the shared
 * state. attempts counts silent tries, audioEndPending tells whether audiostart was sent, and
 * cancelled marks the request stale. Session ends and relistens go back through the plugin's
 * finishSession and restartListening.
 */
package com.dorletec.template;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import org.json.JSONObject;

/**
 * The recognizer's callbacks for one request, told to the page as the plugin's events: "start",
 * "audiostart", "speechstart", "speechend", "audioend", "result" ({results, final}), "nomatch",
 * "error" ({error}) and "end". A continuous request listens again after each result or silence,
 * up to MAX_ATTEMPTS silent tries in a row. Callbacks for a request that is no longer the active
 * one are ignored.
 */
public final class SpeechRecognitionListener implements RecognitionListener {
    public static final int MAX_ATTEMPTS = 3;

    public final SpeechRecognitionPlugin plugin;
    public final SpeechRecognitionPlugin.SpeechRequest request;

    public SpeechRecognitionListener(SpeechRecognitionPlugin plugin, SpeechRecognitionPlugin.SpeechRequest request) {
        this.plugin = plugin;
        this.request = request;
    }

    /**
     * Once the plugin's active request is a different object, this one is marked cancelled.
     * Nothing here ever clears cancelled, so a request that went stale stays stale.
     */
    private boolean stale() {
        if (plugin.activeRequest != request) {
            request.cancelled = true;
        }
        return request.cancelled;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (stale()) {
            return;
        }
        // start is sent whenever attempts is 0. That covers the first listen, and also each
        // relisten after a result, because onResults resets the count before restarting.
        if (request.attempts == 0) {
            SpeechRecognitionPlugin.sendStatus(plugin, request, "start");
        }
        // audiostart goes out only while audioEndPending is false. This listener only ever sets
        // the flag, so a relisten does not repeat audiostart.
        if (!request.audioEndPending) {
            request.audioEndPending = true;
            SpeechRecognitionPlugin.sendStatus(plugin, request, "audiostart");
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (!stale()) {
            SpeechRecognitionPlugin.sendStatus(plugin, request, "speechstart");
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        if (!stale()) {
            SpeechRecognitionPlugin.sendStatus(plugin, request, "speechend");
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // Interim results are sent only when the request asked for them, and they are marked final
        // false.
        if (!stale() && request.interimResults) {
            sendResults(partialResults, false);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (stale()) {
            return;
        }
        sendResults(results, true);
        // A result ends the run of silent tries, so a continuous request gets MAX_ATTEMPTS fresh
        // tries after each result.
        request.attempts = 0;
        listenAgainOrFinish();
    }

    @Override
    public void onError(int error) {
        if (stale()) {
            return;
        }
        // Only no-match and speech-timeout count as silence; any other error ends the session at
        // once.
        boolean silence = error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT;
        // For a non-continuous request the && stops before the increment, so attempts is left
        // alone. For a continuous one, MAX_ATTEMPTS 3 allows two restarts. The first silence makes
        // attempts 1 and the second makes it 2, and both restart. The third reaches 3, fails the
        // test and falls through to the nomatch or error event.
        if (silence && request.continuous && ++request.attempts < MAX_ATTEMPTS) {
            restart();
            return;
        }
        // A failure while dispatching is swallowed, so finishSession below still runs.
        try {
            // A final no-match is told as nomatch. A speech timeout, though it also counts as
            // silence, goes out as the error no-speech.
            if (error == SpeechRecognizer.ERROR_NO_MATCH) {
                plugin.dispatchEvent(request, "nomatch", new JSONObject());
            } else {
                plugin.dispatchEvent(request, "error", new JSONObject().put("error", errorName(error)));
            }
        } catch (Exception ignored) {
        }
        plugin.finishSession(request);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /** The Web Speech error name of a recognizer error code. */
    public static String errorName(int error) {
        // Network, network-timeout and server errors all map to network. Both language errors map
        // to language-not-supported. Every unlisted code, including no-match, maps to
        // service-not-allowed.
        switch (error) {
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: return "no-speech";
            case SpeechRecognizer.ERROR_AUDIO: return "audio-capture";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: return "not-allowed";
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_SERVER: return "network";
            case SpeechRecognizer.ERROR_CLIENT: return "aborted";
            case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
            case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE: return "language-not-supported";
            default: return "service-not-allowed";
        }
    }

    /**
     * parseResults is given the request's maxResults along with the bundle. Any failure while
     * building or sending the event is dropped.
     */
    private void sendResults(Bundle bundle, boolean isFinal) {
        try {
            plugin.dispatchEvent(request, "result", new JSONObject()
                    .put("results", SpeechRecognitionPlugin.RecognitionUtils.parseResults(request.maxResults, bundle))
                    .put("final", isFinal));
        } catch (Exception ignored) {
        }
    }

    private void listenAgainOrFinish() {
        if (request.continuous) {
            restart();
        } else {
            plugin.finishSession(request);
        }
    }

    /**
     * When relistening throws, the session is finished instead of being left waiting on a
     * recognizer that never started.
     */
    private void restart() {
        try {
            SpeechRecognitionPlugin.restartListening(plugin, request);
        } catch (Exception e) {
            plugin.finishSession(request);
        }
    }
}
