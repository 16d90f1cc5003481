// Stand-in for com.getcapacitor.community.speechrecognition.SpeechRecognition (a Capacitor
// community plugin, not served as a Maven package): keeps the languages the recognizer supports.
package com.getcapacitor.community.speechrecognition;

import java.util.ArrayList;

public class SpeechRecognition {
    public ArrayList<String> supportedLanguages;

    /** Stores the supported languages on the plugin. */
    public static void f(SpeechRecognition plugin, ArrayList<String> languages) {
        plugin.supportedLanguages = languages;
    }
}
