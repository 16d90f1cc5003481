// Stand-in for com.getcapacitor.community.speechrecognition.SpeechRecognition (a Capacitor
// community plugin, not served as a Maven package): keeps the languages the recognizer supports
// and answers the page's request for them; a listening it is asked to start does nothing (no
// recognizer runs here).
package com.getcapacitor.community.speechrecognition;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.ArrayList;

import org.json.JSONArray;

public class SpeechRecognition {
    public ArrayList<String> supportedLanguages;

    /** Stores the supported languages on the plugin. */
    public static void storeSupportedLanguages(SpeechRecognition plugin, ArrayList<String> languages) {
        plugin.supportedLanguages = languages;
    }

    /** Answers call with {languages: [...]}, the languages kept (none yet: empty). */
    public static void answerSupportedLanguages(SpeechRecognition plugin, PluginCall call) {
        ArrayList<String> languages = plugin.supportedLanguages;
        call.resolve(new JSObject().put("languages", new JSONArray(languages == null ? new ArrayList<String>() : languages)));
    }

    /** Starts listening in language: no recognizer runs here, so nothing happens. */
    public static void startListening(SpeechRecognition plugin, SpeechRecognitionListener listener, a session, String language) {
    }

    /** The recognizer's listener of one listening. */
    public static class SpeechRecognitionListener {
    }
}
