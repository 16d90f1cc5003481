/*
 * Runs one of many unrelated deferred actions through a single Runnable. taskId picks a case in
 * run(), and the slots first, second and third hold that case's arguments as plain Objects, cast
 * back to the types each case expects. The picture-in-picture constructor fixes taskId at 11 and
 * the scheduler constructor fixes it at 3. The generic constructor accepts any id, and any id
 * outside 0 to 11 falls to the push-notification default. A slot filled with the wrong type fails
 * with ClassCastException only when run() reaches that case.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.common.util.concurrent.ListenableFuture;
import com.dorletec.template.AppMintGeofenceReceiver;
import com.dorletec.template.CodeScannerBridge;
import com.dorletec.template.DialogBridge;
import com.dorletec.template.DialogPresenter;
import com.dorletec.template.DialogRequest;
import com.dorletec.template.GeofenceTransitionHandler;
import com.dorletec.template.PushNotifier;
import com.dorletec.template.WebViewActivity;

import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor;
import io.opentelemetry.sdk.metrics.export.PeriodicMetricReader;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.logging.Logger;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DispatchTask2 implements Runnable {
    /**
     * The meaning of first, second and third depends on taskId, and each case reads them in its
     * own order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int taskId;
    /** Task 3's scheduling callback: told null once the event is persisted, else the error. */
    public final Consumer<Exception> callback;
    /**
     * Sets up task 11: the holder receives the picture-in-picture outcome and the latch is
     * released once that outcome is stored.
     */
    public DispatchTask2(ValueRef holder, WebViewActivity.PictureInPictureCall call, CountDownLatch latch, WebViewActivity activity) {
        this.taskId = 11;
        this.first = holder;
        this.second = latch;
        this.third = activity;
        this.callback = null;
    }
    /**
     * Sets up task 3: the scheduler looks up the backend for the route, and the event is decorated
     * and persisted.
     */
    public DispatchTask2(EventScheduler scheduler, EventRoute route, Consumer<Exception> callback, EventRecord event) {
        this.taskId = 3;
        this.first = scheduler;
        this.second = route;
        this.third = event;
        this.callback = callback;
    }
    @Override public final void run() {
        // Only case 6 reads this flag, and it stays true when the future cannot be read.
        boolean needsReschedule = true;
        switch (this.taskId) {
            case 0:
                try {
                    // Case 0: handles a geofence transition with the application context, so no
                    // reference to the receiver's own context is kept.
                    GeofenceTransitionHandler handler = GeofenceTransitionHandler.INSTANCE;
                    Context applicationContext = ((Context) this.first).getApplicationContext();
                    handler.handleTransition(applicationContext, (Intent) this.second);
                } catch (Exception e) {
                    // The finally block calls finish() on the PendingResult even when handling
                    // throws, so the broadcast is always released.
                    Log.e("AppMintGeofenceReceiver", "transition failed", e);
                } finally {
                    ((BroadcastReceiver.PendingResult) this.third).finish();
                }
                break;
            // Case 1: evaluates the script string in the bridge's web view and passes the result
            // to the ValueCallback.
            case 1:
                ((CapacitorBridge) this.first).webView.evaluateJavascript((String) this.second, (ValueCallback) this.third);
                break;
            case 2:
                // A scan request that arrives while one is already open is answered with a "busy"
                // result and does not start a second scan.
                if (((CodeScannerBridge) this.first).scanInProgress) {
                    ((RenderCallback) this.second).invoke(new CodeScannerBridge.ScanResult(null, "busy", "a scan is already open"));
                    break;
                } else {
                    ScannerClient client = null;
                    try {
                        // Creating the client can fail, for example when Play services is missing.
                        // That failure is reported as "unavailable", and client stays null, so the
                        // break that follows skips the launch.
                        client = new ScannerClient(((CodeScannerBridge) this.first).activity, (ScannerOptions) this.third);
                    } catch (Throwable error) {
                        Log.w("CodeScannerBridge", "code scanner client unavailable", error);
                        RenderCallback renderCallback = (RenderCallback) this.second;
                        String message = error.getMessage();
                        renderCallback.invoke(new CodeScannerBridge.ScanResult(null, "unavailable", message == null ? "Google Play services is not available" : message));
                    }
                    // scanInProgress is set before the scan launches, so a request made during the
                    // scan is refused. The DispatchCallback built with id 1 carries the render
                    // callback for the result.
                    if (client == null) {
                        break;
                    } else {
                        ((CodeScannerBridge) this.first).scanInProgress = true;
                        ((CodeScannerBridge) this.first).launchScan(client, new DispatchCallback((CodeScannerBridge) this.first, 1, (RenderCallback) this.second));
                        break;
                    }
                }
            case 3:
                EventScheduler scheduler = (EventScheduler) this.first;
                EventRoute route = (EventRoute) this.second;
                String backendName = route.backendName;
                EventRecord event = (EventRecord) this.third;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // For a backend name with no registration, the event is not persisted: the
                    // error is logged and handed to the callback.
                    EventSender backend = scheduler.backends.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        this.callback.accept(new IllegalArgumentException(message));
                    } else {
                        // Only the decorated event is persisted, and persisting runs inside the
                        // scheduler's guard. The callback gets null only after runCritical has
                        // returned.
                        EventRecord decorated = backend.decorate(event);
                        scheduler.guard.runCritical(new PersistTask(scheduler, route, decorated));
                        this.callback.accept(null);
                    }
                } catch (Exception e) {
                    // Any failure in lookup, decoration or persisting is logged and handed to the
                    // callback, so this case never throws out of run().
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.accept(e);
                }
                break;
            case 4:
                HealthDataService service = (HealthDataService) this.first;
                String token = (String) this.second;
                SetTokenCallback callback = (SetTokenCallback) this.third;
                // commit() writes synchronously, so the token is already stored before onSuccess
                // runs. A RemoteException from the callback is logged and not rethrown.
                service.context.getSharedPreferences("PermissionTokenManager.healthdata", Context.MODE_PRIVATE).edit().putString("token", token).commit();
                try {
                    callback.onSuccess();
                } catch (RemoteException e) {
                    Log.e("rk0", "HealthDataSdkService#setPermissionToken failed: " + e.getMessage());
                }
                break;
            case 5:
                // Case 5: hands both result codes to the reader's static endShutdown.
                PeriodicMetricReader.endShutdown((PeriodicMetricReader) this.first, (CompletableResultCode) this.second, (CompletableResultCode) this.third);
                break;
            case 6:
                WorkProcessor processor = (WorkProcessor) this.first;
                Future future = (ListenableFuture) this.second;
                WorkRunner runner = (WorkRunner) this.third;
                try {
                    // The future's Boolean becomes the reschedule flag. If the future was
                    // interrupted or failed, the flag keeps its default of true.
                    needsReschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                synchronized (processor.lock) {
                    WorkId workId = WorkSpecs.generationalIdOf(runner.workSpec);
                    // The runner is removed only if it is still the one registered for this id, so
                    // a different runner registered under the same id stays in place.
                    if (processor.getRunner(workId.workSpecId) == runner) {
                        processor.removeRunner(workId.workSpecId);
                    }
                    TagFormatter.get().getClass();
                    ArrayList listeners = processor.listeners;
                    int size = listeners.size();
                    // Listeners are told the outcome in list order while processor.lock is held.
                    for (int index = 0; index < size; index++) {
                        ((WorkListener) listeners.get(index)).onExecuted(workId, needsReschedule);
                    }
                }
                break;
            case 7:
                Reference reference = DialogPresenter.currentActivity;
                // The dialog is shown only if this activity is still the presenter's current one.
                // If the reference is null or points elsewhere, the request is dropped.
                if ((reference == null ? null : (Activity) reference.get()) == ((Activity) this.first)) {
                    DialogPresenter.present((Activity) this.first, (DialogRequest) this.second, (DialogBridge.Callback) this.third);
                }
                break;
            case 8:
                // Case 8: passes the three result codes to the processor's static endFlush.
                SimpleLogRecordProcessor.endFlush((CompletableResultCode) this.first, (CompletableResultCode) this.second, (CompletableResultCode) this.third);
                break;
            // Case 9: connects to the device at the given address string, using the supplied
            // connection object.
            case 9:
                ((GattManager) this.first).connect((String) this.second, (GattManager.GattConnection) this.third);
                break;
            // Case 10: the dialog is dismissed before the image file is opened.
            case 10:
                ((AlertDialog) this.first).dismiss();
                ((WebViewActivity) this.second).openImage((File) this.third);
                break;
            case 11:
                ValueRef holder = (ValueRef) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                Activity activity = (WebViewActivity) this.third;
                Object outcome;
                try {
                    PipSupport.prepare();
                    // outcome is either the Boolean from enterPictureInPictureMode or, when the
                    // call throws, a Result.Failure from the catch block.
                    outcome = activity.enterPictureInPictureMode(PipParams.builder().build());
                } catch (Throwable error) {
                    outcome = ResultHolder.createFailure(error);
                }
                // A failure maps to FALSE, so the holder always receives a Boolean.
                holder.value = (Boolean) (outcome instanceof Result.Failure ? Boolean.FALSE : outcome);
                // The count-down comes after the holder is written, so a thread waiting on the
                // latch sees the stored value.
                latch.countDown();
                break;
            // Default case: any Throwable, including a null context caught by checkNotNull, is
            // turned into an "unavailable" error JSON. The JsonCallback is therefore invoked
            // exactly once.
            default:
                JSONObject response;
                try {
                    Intrinsics.checkNotNull(this.first);
                    response = PushNotifier.send((Context) this.first, (PushNotifier.Message) this.second);
                } catch (Throwable error) {
                    Log.e("WebViewActivity", "notifyUser failed", error);
                    response = PushNotifier.errorJson("unavailable", null);
                }
                ((JsonCallback) this.third).invoke(response);
                break;
        }
    }
    /**
     * Generic constructor: it accepts any taskId and leaves callback null.
     */
    public DispatchTask2(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = null;
    }
}
