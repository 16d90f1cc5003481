/*
 * Broadcast receiver that answers a plugin call with the speech recognizer's supported languages,
 * read from the broadcast's result extras. When a list is present, it is stored on the plugin if a
 * reference was given, and the call resolves with it as a languages array. A missing key or a null
 * list makes the call reject.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;

import java.util.ArrayList;

public final class LanguagesReceiver extends BroadcastReceiver {

  public final PluginCall call;
  public final PluginRef pluginRef;
  public ArrayList<String> supportedLanguages;

  public LanguagesReceiver(PluginCall call, PluginRef pluginRef) {
    this.call = call;
    this.pluginRef = pluginRef;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Passing true makes an empty bundle when none was set, so results is never null here.
    Bundle results = getResultExtras(true);
    if (results.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
      results.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
    }
    if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
      supportedLanguages = results.getStringArrayList(
          RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
      if (supportedLanguages != null) {
        if (pluginRef != null) {
          SpeechRecognition.storeSupportedLanguages((SpeechRecognition) pluginRef.plugin, supportedLanguages);
        }
        JsonStringArray ret = new JsonStringArray(supportedLanguages);
        call.resolve(new JSObject().put("languages", ret));
        return;
      }
    }
    // This is reached whenever the languages key is absent or holds a null list.
    call.reject("Could not get list of languages");
  }
}
