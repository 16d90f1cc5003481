/*
 * Covers the page's speech features through one activity and PageScripts. speechStart asks for
 * RECORD_AUDIO first and only then starts the recognizer in the requested language, and results
 * and aborts come back as appmint:sr events. speechLanguages is answered from the ordered
 * language-details broadcast. speak and stopSpeaking go through the activity's TextToSpeech once
 * its init listener reports success. A recognition service is registered and
 * speechRecognitionEnabled is set before launch.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** J10: the page's speech to text (microphone asked first, abort), its languages, and text to speech (speak, stop). */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    @Test
    public void thePageListensAfterTheMicrophoneIsAllowedAndHearsTheWordsAndTheVoice() {
        Context app = RuntimeEnvironment.getApplication();
        StartTest.overrides("{\"speechRecognitionEnabled\":true}");
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
        // The recognizer has to be found by a query for the RecognitionService interface, so both
        // the service and its intent filter are added.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        WebViewActivity.Bridge bridge = page.bridge;

        bridge.speechStart("r1", "{\"lang\":\"de-DE\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Only after this permission answer is the recognizer started, so the latest one is read
        // afterwards.
        StartTest.answer(activity, true);
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("de-DE", shadowOf(listening).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("guten tag")));
        shadowOf(listening).triggerOnResults(heard);
        // The event must name request r1, be of type result and carry the heard words.
        page.find("\"appmint:sr\"", "guten tag", "\"id\":\"r1\"", "\"type\":\"result\"");
        bridge.speechStart("r2", "{}");
        // Aborting right after starting gives an aborted error for the same id.
        bridge.speechAbort("r2");
        page.find("\"appmint:sr\"", "\"id\":\"r2\"", "\"error\":\"aborted\"");

        bridge.speechLanguages("l0");
        // While no receiver answers the language broadcast, the request fails with this message.
        page.find("l0", "Could not get list of languages");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle details = new Bundle();
                details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("de-DE", "en-US")));
                // setResultExtras fills the ordered broadcast's result, which the app reads back
                // as the supported languages.
                setResultExtras(details);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        bridge.speechLanguages("l1");
        page.find("l1", "de-DE", "en-US");

        bridge.speak("Hallo");
        shadowOf(Looper.getMainLooper()).idle();
        // Init is completed by calling the listener with SUCCESS; the text asked for before it
        // must then reach the engine.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hallo", shadowOf(activity.textToSpeech).getLastSpokenText());
        bridge.stopSpeaking();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.textToSpeech).isStopped());
    }
}
