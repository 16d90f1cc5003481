/*
 * Runs one of eighteen numbered deferred actions, or a default one, chosen by kind. Each branch
 * casts the stored target and argument to the types that action expects and then carries it out,
 * usually by passing a result or error to a callback. An instance is built once and handed to
 * whatever runs Runnables, so the action happens on that executor's thread. A target or argument
 * of the wrong type for the chosen kind fails with ClassCastException when run() executes.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.credentials.CredentialManagerCallback;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.database.sqlite.CapacitorSQLitePlugin;
import com.getcapacitor.community.keepawake.KeepAwakePlugin;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.billing.BillingManager;
import com.dorletec.template.plugins.SplashScreenPlugin;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor;
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 through 17 have their own case and any other value
     * takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order differs from the field order: target comes first, then kind, then
     * argument.
     */
    public ActionRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    BillingManager manager = (BillingManager) target;
                    String text = (String) argument;
                    // If no message callback is registered, the text is dropped, and the null
                    // check on text is skipped.
                    RenderCallback callback = manager.messageCallback;
                    if (callback != null) {
                        NullChecks.checkNotNull(text);
                        callback.invoke(text);
                    }
                    return;
                }
            case 1:
                // Kind 1 hands the plugin and call to the plugin's static row query.
                CapacitorSQLitePlugin.queryRows((CapacitorSQLitePlugin) target, (PluginCall) argument);
                return;
            case 2:
                {
                    // Kind 2: target is the listener list and argument is the tracker, whose
                    // currentState is read for each listener in list order.
                    List listenersList = (List) target;
                    StateTracker owner = (StateTracker) argument;
                    NullChecks.checkParameterNotNull(listenersList, "$listenersList");
                    NullChecks.checkParameterNotNull(owner, "this$0");
                    for (StateListener listener : (List<StateListener>) listenersList) {
                        listener.onStateChanged(owner.currentState);
                    }
                    return;
                }
            case 3:
                {
                    // Kinds 3 and 5 do the same work for two controller types: the exception goes
                    // to the controller callback's onError.
                    CredentialController owner = (CredentialController) target;
                    TypedException e = (TypedException) argument;
                    NullChecks.checkParameterNotNull(owner, "this$0");
                    NullChecks.checkParameterNotNull(e, "$e");
                    owner.getCallback().onError(e);
                    return;
                }
            case 4:
                {
                    PasskeyController owner = (PasskeyController) target;
                    // Kind 4 wraps the JSON failure message in a ProviderException with
                    // ErrorReason(0).
                    Throwable error = (JSONException) argument;
                    CredentialManagerCallback<PasskeyResponse, PasskeyException> callback = owner.callback;
                    // A callback that was never set is reported through throwUninitialized, which
                    // names the field.
                    if (callback == null) {
                        NullChecks.throwUninitialized("callback");
                        throw null;
                    }
                    callback.onError(new ProviderException(new ErrorReason(0), error.getMessage()));
                    return;
                }
            case 5:
                {
                    CredentialFlowController owner = (CredentialFlowController) target;
                    TypedException e = (TypedException) argument;
                    NullChecks.checkParameterNotNull(owner, "this$0");
                    NullChecks.checkParameterNotNull(e, "$e");
                    owner.getCallback().onError(e);
                    return;
                }
            case 6:
                {
                    // Kind 6 clears the messaging token store and settles callback with a null
                    // result on success, or with the caught exception.
                    FirebaseMessaging messaging = (FirebaseMessaging) target;
                    ResultSource callback = (ResultSource) argument;
                    Store instance = FirebaseMessaging.store;
                    try {
                        TokenStore store = messaging.tokenStore;
                        SenderMetadata.getSenderId(messaging.firebaseApp);
                        store.clear();
                        callback.setResult(null);
                    } catch (Exception e) {
                        callback.setException(e);
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7 settles callback with the producer's value, or with any Exception it
                    // throws, so that exception does not reach the executor.
                    ResultProducer source = (ResultProducer) target;
                    ResultSource callback = (ResultSource) argument;
                    try {
                        callback.setResult(source.produce());
                    } catch (Exception e) {
                        callback.setException(e);
                    }
                    return;
                }
            case 8:
                KeepAwakePlugin.d((KeepAwakePlugin) target, (PluginCall) argument);
                return;
            case 9:
                // Kinds 9 and 12 pass OpenTelemetry export completion codes to the SDK's static
                // end-of-export helpers.
                PeriodicMetricReader.endAsExport((CompletableResultCode) target, (CompletableResultCode) argument);
                return;
            case 10:
                {
                    WorkProcessor owner = (WorkProcessor) target;
                    WorkId event = (WorkId) argument;
                    // The list is read and walked under owner.lock, with the size taken once
                    // before the loop; every listener gets the same event with false.
                    synchronized (owner.lock) {
                        ArrayList listeners = owner.executionListeners;
                        int size = listeners.size();
                        int i = 0;
                        while (i < size) {
                            Object listener = listeners.get(i);
                            i++;
                            ((WorkListener) listener).onFinished(event, false);
                        }
                    }
                    return;
                }
            case 11:
                {
                    Context context = (Context) target;
                    JSONObject json = (JSONObject) argument;
                    // Kind 11 passes the context and the JSON stats payload to
                    // PushStats.sendOrQueue.
                    PushStats.sendOrQueue(context, json);
                    return;
                }
            case 12:
                SimpleLogRecordProcessor.onExportEnded((SimpleLogRecordProcessor) target, (CompletableResultCode) argument);
                return;
            case 13:
                {
                    EffectsController owner = (EffectsController) target;
                    EffectsController.PendingOperation operation = (EffectsController.FragmentOperation) argument;
                    // The final state is applied only while the operation is still in the owner's
                    // pending list; an operation removed before this runs is skipped.
                    if (owner.pendingOperations.contains(operation)) {
                        EffectsController.PendingOperation.FinalState callback = operation.finalState;
                        View view = operation.fragment.mView;
                        // The fragment must have a view at this point; a null mView fails this
                        // check.
                        NullChecks.checkExpressionNotNull(view, "operation.fragment.mView");
                        callback.applyState(view, owner.container);
                    }
                    return;
                }
            case 14:
                SpeechRecognition.answerSupportedLanguages((SpeechRecognition) target, (PluginCall) argument);
                return;
            case 15:
                SplashScreenPlugin.handleCall((WebViewActivity) target, (PluginCall) argument);
                return;
            case 16:
                {
                    // Kind 16 closes the dialog first and then shows the image-load failure
                    // message on the activity.
                    Dialog dialog = (AlertDialog) target;
                    WebViewActivity activity = (WebViewActivity) argument;
                    dialog.dismiss();
                    Gm3Builder.showMessage(UiString.IMAGE_LOAD_FAILED, new Object[0], activity, 0);
                    return;
                }
            case 17:
                {
                    Context context = (WebViewActivity) target;
                    Uri uri = (Uri) argument;
                    try {
                        // Kind 17 starts a direct-call intent for the given URI; any exception,
                        // such as ActivityNotFoundException or a SecurityException for a missing
                        // call permission, is logged and not rethrown.
                        context.startActivity(new Intent("android.intent.action.CALL", uri));
                    } catch (Exception e) {
                        Log.e("WebViewActivity", "makePhoneCall: no app can place the call", e);
                    }
                    return;
                }
            default:
                {
                    ForegroundRunnable owner = (ForegroundRunnable) target;
                    SettableResult future = (SettableResult) argument;
                    // If the owner's future already holds a Cancelled marker, the result future is
                    // cancelled with interruption; otherwise it follows the worker's asynchronous
                    // foreground info.
                    if (!(owner.future.value instanceof BaseFuture.Cancelled)) {
                        future.setFuture(owner.worker.getForegroundInfoAsync());
                    } else {
                        future.cancel(true);
                    }
                    return;
                }
        }
    }
}
