/*
 * Runs one deferred action chosen by kind, casting the stored target and argument to the types
 * that branch expects, so the creator must pair each kind with matching objects or run fails with
 * ClassCastException. Most branches forward to a plugin handler, callback or activity, and many
 * catch exceptions so failures are logged or reported instead of thrown. A few hold their own
 * logic: one-time provider installation, token deletion, an accept loop that spawns connection
 * threads, and OTP receiver registration. Any kind outside 0 to 27 falls to the default branch.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.capacitorjs.plugins.filesystem.FilesystemPlugin$c;
import com.capacitorjs.plugins.textzoom.TextZoomPlugin;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.database.sqlite.CapacitorSQLitePlugin;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;
import com.dorletec.template.HealthConnectBridge;
import com.dorletec.template.MainThread;
import com.dorletec.template.OtpBroadcastReceiver;
import com.dorletec.template.PromptPlanner;
import com.dorletec.template.PromptSpec;
import com.dorletec.template.SettingsLauncher;
import com.dorletec.template.WebApiPolyfills;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.plugins.AppwrightGalleryPlugin;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/** Runs one of several small deferred actions, chosen by {@code kind}. */
public final class TaskRunnable implements Runnable {
   public final Object target;
   public final Object argument;
   /**
    * Selects the branch in run; target and argument must have the types that branch casts them to.
    */
   public final int kind;

   public TaskRunnable(Object target, int kind, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            AppwrightGalleryPlugin plugin = (AppwrightGalleryPlugin) this.target;
            PluginCall call = (PluginCall) this.argument;
            AppwrightGalleryPlugin.handleCall(plugin, call);
            return;
         }
         case 1: {
            var launcher = (SettingsLauncher) this.target;
            Intent intent = (Intent) this.argument;
            try {
               launcher.context.startActivity(intent);
            } catch (Exception e) {
               // A failure to open the settings screen is only logged, so the caller never sees
               // it.
               Log.w("BackgroundBridge", "battery settings did not open", e);
            }
            return;
         }
         case 2: {
            CapacitorSQLitePlugin plugin = (CapacitorSQLitePlugin) this.target;
            PluginCall call = (PluginCall) this.argument;
            CapacitorSQLitePlugin.executeStatements(plugin, call);
            return;
         }
         case 3: {
            DeferredProvider provider = (DeferredProvider) this.target;
            ValueProvider value = (ValueProvider) this.argument;
            // A second provide fails here, since delegate differs from EMPTY_PROVIDER only after a
            // first call installed a value.
            if (provider.delegate != DeferredProvider.EMPTY_PROVIDER) {
               throw new IllegalStateException("provide() can be called only once.");
            }
            ProviderHandler handler;
            // The handler is taken and cleared and the delegate installed under the provider's
            // lock, and the handler is called afterwards, outside the lock.
            synchronized (provider) {
               handler = provider.handler;
               provider.handler = null;
               provider.delegate = value;
            }
            // The handler stored at construction is told of the new value provider.
            handler.handle(value);
            return;
         }
         case 4: {
            ResultSourceTwo source = (ResultSourceTwo) this.target;
            ConfigHolder response = (ConfigHolder) this.argument;
            // These Kotlin checks throw a NullPointerException naming the parameter if either
            // captured value is null.
            Intrinsics.checkNotNullParameter(source, "this$0");
            Intrinsics.checkNotNullParameter(response, "$response");
            source.getCallback().onResult(response);
            return;
         }
         case 5: {
            PasskeyClient client = (PasskeyClient) this.target;
            PasskeyException error = (PasskeyException) this.argument;
            Intrinsics.checkNotNullParameter(client, "this$0");
            Intrinsics.checkNotNullParameter(error, "$e");
            ResponseCallback callback = client.callback;
            // If callback was never assigned, Kotlin's uninitialized-property exception is raised
            // instead of a delivery.
            if (callback != null) {
               callback.deliver(error);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
         }
         case 6: {
            PasskeyTask task = (PasskeyTask) this.target;
            PasskeyException error = (PasskeyException) this.argument;
            Intrinsics.checkNotNullParameter(task, "this$0");
            ResponseCallback callback = task.callback;
            if (callback != null) {
               callback.deliver(error);
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
         }
         case 7: {
            PasskeyTask task = (PasskeyTask) this.target;
            Throwable error = (Throwable) this.argument;
            ResponseCallback callback = task.callback;
            if (callback != null) {
               // Only the throwable's message is passed on, and it may be null; the stack trace is
               // dropped.
               callback.deliver(new PasskeyErrorResponse(error.getMessage()));
               return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
         }
         // Same delivery as kind 4: the response goes to the source's callback.
         case 8: {
            ResultSourceTwo source = (ResultSourceTwo) this.target;
            ConfigHolder response = (ConfigHolder) this.argument;
            Intrinsics.checkNotNullParameter(source, "this$0");
            Intrinsics.checkNotNullParameter(response, "$response");
            source.getCallback().onResult(response);
            return;
         }
         case 9: {
            ResponseCallback callback = (ResponseCallback) this.target;
            Throwable error = (Exception) this.argument;
            // The error is reduced to its message inside an ErrorResult before delivery.
            callback.deliver(new ErrorResult(error.getMessage()));
            return;
         }
         case 10: {
            Runnable action = (Runnable) this.target;
            // The argument is a runner whose enclosing future receives the outcome of the action.
            ResultFuture future = ((ListenableTask.Runner) this.argument).this$0;

            try {
               action.run();
               // The future completes with null on success, or with the Exception the action
               // threw; an Error is not caught and leaves it incomplete.
               future.set(null);
            } catch (Exception e) {
               future.setException(e);
            }

            return;
         }
         case 11: {
            // Only the entry's key is used, as the handler; the entry's value is ignored.
            Map.Entry entry = (Map.Entry) this.target;
            Event event = (Event) this.argument;
            ((EventHandler) entry.getKey()).handle(event);
            return;
         }
         case 12: {
            FirebaseMessaging messaging = (FirebaseMessaging) this.target;
            CompletionSource completion = (CompletionSource) this.argument;
            Store store = FirebaseMessaging.store;

            try {
               RpcClient rpc = messaging.rpc;
               // getClass acts as a null check, so a missing rpc client ends in the catch and
               // fails the completion.
               rpc.getClass();
               Bundle extras = new Bundle();
               extras.putString("delete", "1");
               // The request carries a delete flag and the wildcard scope, and is awaited so any
               // RPC failure lands in the catch below.
               Tasks.await(rpc.extractResponse(rpc.startRpc(SenderMetadata.getSenderId(rpc.app), "*", extras)));
               Store tokenStore = FirebaseMessaging.getStore(messaging.context);
               String subtype = messaging.getSubtype();
               String senderId = SenderMetadata.getSenderId(messaging.firebaseApp);
               // The cached token entry keyed by subtype and sender id is removed under the
               // store's lock; commit writes it synchronously.
               synchronized (tokenStore) {
                  String key = Store.createTokenKey(subtype, senderId);
                  SharedPreferences.Editor editor = tokenStore.preferences.edit();
                  editor.remove(key);
                  editor.commit();
               }

               // The completion gets null on success, or the exception from whichever step failed.
               completion.setResult(null);
            } catch (Exception e) {
               completion.setException(e);
            }

            return;
         }
         case 13: {
            HealthConnectBridge bridge = (HealthConnectBridge) this.target;
            String requestId = (String) this.argument;
            String status = bridge.availability();
            ResultCallback2 callback = bridge.resultCallback;
            Activity activity = bridge.activity;

            try {
               Intent intent;
               // The settings screen is opened only when availability is exactly "available" on
               // API 26 or later; otherwise a market link targeting the store app is used.
               if (status.equals("available") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  HealthClient.COMPANION.getClass();
                  PackageManager packageManager = activity.getPackageManager();
                  intent = new Intent(HealthClient.Sdk.ACTION_SETTINGS);
                  // Falls back to the other settings action unless the status is 3 and the
                  // settings intent resolves to an activity.
                  if (HealthClient.Sdk.status(activity) != 3 || packageManager.resolveActivity(intent, 0) == null) {
                     intent = new Intent(HealthClient.Sdk.ACTION_FALLBACK_SETTINGS);
                  }
               } else {
                  intent = (new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding")
                     ))
                     .setPackage("com.android.vending");
                  Intrinsics.checkNotNull(intent);
               }

               activity.startActivity(intent);
               JSONObject result = new JSONObject().put("ok", true).put("status", status);
               Intrinsics.checkNotNullExpressionValue(result, "put(...)");
               // Success and failure are both reported through the same callback, keyed by the
               // caller's requestId.
               callback.invoke(requestId, result);
            } catch (Exception e) {
               HealthConnectBridge.HealthConnectResultFactory factory = HealthConnectBridge.RESULT_FACTORY;
               String message = e.getMessage();
               String reason;
               // A null exception message is replaced by a fixed reason, so the failure result
               // always carries text.
               if (message == null) {
                  reason = "cannot open Health Connect";
               } else {
                  reason = message;
               }

               factory.getClass();
               JSONObject failure = HealthConnectBridge.HealthConnectResultFactory.failure("failed", reason);
               Intrinsics.checkNotNullExpressionValue(failure, "failure(...)");
               callback.invoke(requestId, failure);
            }

            return;
         }
         case 14: {
            HealthDataService service = (HealthDataService) this.target;
            PermissionTokenCallback callback = (PermissionTokenCallback) this.argument;
            service.getClass();

            try {
               String token = service.context.getSharedPreferences("PermissionTokenManager.healthdata", Context.MODE_PRIVATE).getString("token", null);
               // A missing stored token is passed on as an empty string, so the callback never
               // receives null.
               callback.onToken(token != null ? token : "");
            } catch (RemoteException e) {
               // On RemoteException the callback is never called; the failure is only logged.
               Log.e("rk0", "HealthDataSdkService#getPermissionToken failed: " + e.getMessage());
            }
            return;
         }
         case 15: {
            FilesystemPlugin$c task = (FilesystemPlugin$c) this.target;
            JSObject result = (JSObject) this.argument;
            FilesystemPlugin plugin = task.this$0;
            // Media scanning happens only with a legacy implementation and a DOCUMENTS or
            // EXTERNAL_STORAGE directory; the call is resolved with the result either way.
            if (plugin.legacyImplementation != null) {
               String directory = task.val$directory;
               if ("DOCUMENTS".equals(directory) || "EXTERNAL_STORAGE".equals(directory)) {
                  MediaScannerConnection.scanFile(plugin.getContext(), new String[]{result.getString("path")}, null, null);
               }
            }
            task.val$call.resolve(result);
            return;
         }
         case 16: {
            LiveDevRelay server = (LiveDevRelay) this.target;
            ServerSocket serverSocket = (ServerSocket) this.argument;

            // Connections are accepted while running stays true; an accept failure, such as one
            // caused by closing the server socket, ends the loop and the task.
            while (server.running.get()) {
               Socket socket;
               try {
                  socket = serverSocket.accept();
               } catch (Exception e) {
                  return;
               }

               // Each socket is served on its own daemon thread, so the accept loop keeps going
               // and open connections don't keep the process alive.
               Thread thread = new Thread(new DispatchRunnable2(server, 17, socket), "livedev-relay-conn");
               thread.setDaemon(true);
               thread.start();
            }

            return;
         }
         // No result callback is given, so the script's return value is discarded; WebView calls
         // like this belong on the UI thread.
         case 17:
            ((WebView) this.target).evaluateJavascript((String) this.argument, null);
            return;
         case 18: {
            PromptSpec spec = (PromptSpec) this.target;
            Activity activity = (Activity) this.argument;
            // The plan is computed on the current thread, and the activity work is then posted to
            // the main-thread handler.
            PromptPlanner.Plan plan = PromptPlanner.plan(spec);
            MainThread.HANDLER.post(new ActivityTask(activity, spec, plan, 7));
            return;
         }
         case 19: {
            Context context = (Context) this.target;
            JSONObject payload = (JSONObject) this.argument;
            PushStats.sendOrQueue(context, payload);
            return;
         }
         case 20: {
            Activity activity = (Activity) this.target;
            ReminderPrompts.Kind kind = (ReminderPrompts.Kind) this.argument;
            // Prompts appear only on a live activity and at most once while the static shown flag
            // stays set; it is set before the try, so a failing dialog still counts as shown.
            if (!activity.isFinishing() && !activity.isDestroyed() && !ReminderPrompts.shown) {
               ReminderPrompts.shown = true;

               try {
                  int ordinal = kind.ordinal();
                  // Ordinal 0 shows nothing, 1 shows PromptDialogs, 2 the battery dialog, and any
                  // other ordinal throws, which the catch below logs.
                  if (ordinal != 0) {
                     if (ordinal != 1) {
                        if (ordinal != 2) {
                           throw new UnmatchedBranchException(0);
                        }

                        BatteryDialogs.showBatteryDialog(activity);
                     } else {
                        PromptDialogs.show(activity);
                     }
                  }
               } catch (Exception e) {
                  Log.e("ReminderPrompts", "could not show the " + kind + " explanation", e);
               }
            }

            return;
         }
         case 21: {
            ListenerRegistry registry = (ListenerRegistry) this.target;
            ListenerRegistry.Registration registration = (ListenerRegistry.Registration) this.argument;
            // The registration is dropped from both the active and the pending collections.
            registry.active.remove(registration);
            registry.pending.remove(registration);
            return;
         }
         case 22: {
            TextZoomPlugin plugin = (TextZoomPlugin) this.target;
            PluginCall call = (PluginCall) this.argument;
            TextZoomPlugin.setOnUiThread(plugin, call);
            return;
         }
         case 23: {
            WebApiPolyfills.OtpRequest request = (WebApiPolyfills.OtpRequest) this.target;
            String requestId = (String) this.argument;
            // Earlier request state is cleared before the new id is recorded, so the receiver
            // created next serves this request only.
            request.reset();
            request.requestId = requestId;
            OtpBroadcastReceiver receiver = new OtpBroadcastReceiver(request);
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

            try {
               // On API 33 and later registration goes through ReceiverCompat; older releases
               // register with a sender permission, so only apps holding it can deliver the
               // broadcast.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                  ReceiverCompat.registerReceiver(request.activity, receiver, filter);
               } else {
                  request.activity.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
               }

               // The receiver is stored only after registration succeeded.
               request.receiver = receiver;
            } catch (Exception e) {
               DataClassHash.logJoined("OTP receiver registration failed: ", e.getMessage(), "WebApiPolyfills");
               // When registration fails the request is answered with "unavailable" and no
               // retrieval call is started.
               WebApiPolyfills.OtpRequest.respond(request, requestId, null, "unavailable", 2);
               return;
            }

            Activity activity = request.activity;
            SmsClient client = new SmsClient(activity, activity, SmsApis.API, Api.ApiOptions.NO_OPTIONS,
                  GoogleApi.Settings.DEFAULT_SETTINGS);
            ApiCall.Builder builder = ApiCall.builder();
            builder.executor = new SmsRetrieverCall(client);
            builder.features = new Capability[]{SmsFeatures.RETRIEVER};
            builder.methodKey = 1568;
            // The retriever call requires the RETRIEVER feature, and its completion goes to an
            // IndexedListener carrying the same request id.
            client.doCall(1, builder.build()).addListener(new IndexedListener(request, 8, requestId));
            return;
         }
         case 24: {
            GattManager manager = (GattManager) this.target;
            LinkedHashMap devices = (LinkedHashMap) this.argument;
            // Scanning stops first; without an open dialog nothing else changes.
            manager.stopScanning();
            AlertDialog dialog = manager.deviceDialog;
            if (dialog != null) {
               String title;
               // The title tells whether the scan found any device at all.
               if (devices.isEmpty()) {
                  title = UiString.BT_NO_DEVICES.text();
               } else {
                  title = UiString.BT_SELECT_DEVICE.text();
               }

               dialog.setTitle(title);
               // The neutral button is shown both when devices were found and when none were.
               View button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
               // getButton can return null, for example before the dialog has been shown, so
               // visibility is set only on an existing button.
               if (button != null) {
                  button.setVisibility(View.VISIBLE);
               }
            }

            return;
         }
         case 25: {
            WebViewActivity activity = (WebViewActivity) this.argument;
            View button = (View) this.target;
            // The pressed button is animated back to full scale over 100 ms.
            button.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
            // The retry counter is reset and the error layout hidden before the reload, and
            // isRetrying marks this reload as a retry.
            activity.retryCount = 0;
            View errorLayout = activity.errorLayout;
            // An error layout never assigned raises Kotlin's uninitialized-property exception
            // instead of a reload.
            if (errorLayout == null) {
               Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
               throw null;
            }

            errorLayout.setVisibility(View.GONE);
            activity.isRetrying = true;
            WebViewActivity.resetNavigationState(activity);
            activity.reloadCurrentPage();
            return;
         }
         case 26: {
            WebViewActivity activity = (WebViewActivity) this.target;
            ReceiverFunction function = (ReceiverFunction) this.argument;
            boolean isReady = activity.pageLoaded;
            // Work runs at once when the page has loaded; otherwise it is queued in pendingTasks.
            if (isReady) {
               function.invoke();
            } else {
               activity.pendingTasks.add(function);
            }

            return;
         }
         case 27: {
            WebViewActivity activity = (WebViewActivity) this.target;
            Intent intent = (Intent) this.argument;

            try {
               activity.startActivity(intent);
            } catch (Exception e) {
               // A missing or failing settings screen is only logged as a warning.
               Log.w("WebViewActivity", "DND settings unavailable", e);
            }

            return;
         }
         default: {
            FutureWorker worker = (FutureWorker) this.target;
            ListenableFuture future = (ListenableFuture) this.argument;
            // Cancellation flows one way: when the worker's result future holds a Cancelled value,
            // the given future is cancelled with interruption, and otherwise nothing happens.
            if (worker.resultFuture.value instanceof BaseFuture.Cancelled) {
               future.cancel(true);
            }

         }
      }
   }
}
