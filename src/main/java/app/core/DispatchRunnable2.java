/*
 * Carries a target object and an argument, with an integer kind that picks which action run
 * performs on them. Kind values 0 to 28 each select one case, and any other value falls to the
 * default branch, which treats the pair as an ad-initialization result for a WebViewActivity. Each
 * case first casts target and argument to the types it expects, so a mismatched pair fails with a
 * ClassCastException. The actions include channel shutdown, forwarding plugin calls, credential
 * error callbacks, setting future results, removing ad banners, live-reload and socket relaying,
 * copying the splash video, text animation and activity updates. Every case finishes its work
 * inside run, apart from work it posts to handlers or threads.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.TextView;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin$c;
import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.capacitorjs.plugins.textzoom.TextZoomPlugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.dorletec.template.AdHelper;
import com.dorletec.template.AdManager;
import com.dorletec.template.AppConfig;
import com.dorletec.template.FacebookLoginBridge;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.plugins.AppwrightGalleryPlugin;

import io.grpc.ManagedChannel;
import io.opentelemetry.exporter.internal.grpc.ManagedChannelUtil;
import io.opentelemetry.exporter.internal.otlp.logs.LogReusableDataMarshaler;
import io.opentelemetry.exporter.internal.otlp.logs.LowAllocationLogsRequestMarshaler;
import io.opentelemetry.exporter.internal.otlp.traces.LowAllocationTraceRequestMarshaler;
import io.opentelemetry.exporter.internal.otlp.traces.SpanReusableDataMarshaler;
import io.opentelemetry.sdk.common.CompletableResultCode;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.Callable;

import org.apache.cordova.NativeToJsMessageQueue;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run; it is fixed at construction, as are target and argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable2(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    private final void closeChannel() {
        // Case 0: shuts the gRPC channel down and waits for termination, reporting through the
        // given result code.
        ManagedChannelUtil.shutdownAndAwaitTermination((ManagedChannel) this.target, (CompletableResultCode) this.argument);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                closeChannel();
                return;
            case 1:
                AppwrightGalleryPlugin.handleCall((AppwrightGalleryPlugin) this.target, (PluginCall) this.argument);
                return;
            case 2:
                ActivityHost host = (ActivityHost) this.target;
                Action action = (Action) this.argument;
                // Posts an ActionRunner that wraps the action and the host onto the host's queue,
                // so the action runs later on that queue rather than inside this runnable.
                host.queue.post(new ActionRunner(action, host));
                return;
            case 3:
                LazyProviderSet providerSet = (LazyProviderSet) this.target;
                ItemProvider provider = (ItemProvider) this.argument;
                // The lock keeps the choice between deferring and resolving consistent with
                // whatever else switches the set from the providers list to the values list. While
                // values is still null, the provider is kept so it can be resolved later. Once
                // values exists, the provider's value is fetched now and added directly.
                synchronized (providerSet) {
                    if (providerSet.values == null) {
                        providerSet.providers.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;
            case 4:
                CredentialFetcher fetcher = (CredentialFetcher) this.target;
                CredentialUnknownException credentialUnknownException = (CredentialUnknownException) this.argument;
                // Cases 4, 6 and 7 check that both captured values are non-null before forwarding,
                // then hand the error or operation on unchanged.
                Intrinsics.checkNotNullParameter(fetcher, "this$0");
                Intrinsics.checkNotNullParameter(credentialUnknownException, "$e");
                fetcher.getCallback().onError(credentialUnknownException);
                return;
            case 5:
                PasskeyHandler passkeyHandler = (PasskeyHandler) this.target;
                Throwable failure = (Throwable) this.argument;
                CredentialCallback<PasskeyResponse, PasskeyException> callback = passkeyHandler.callback;
                // An unset callback throws the uninitialized-property error instead of dropping
                // the failure silently.
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                // Reports the failure as a ProviderException with error code 4, carrying the
                // original throwable's message, which may be null.
                callback.onError(new ProviderException(new ErrorCode(4), failure.getMessage()));
                return;
            case 6:
                CredentialCreator creator = (CredentialCreator) this.target;
                CredentialUnknownException credentialUnknownException2 = (CredentialUnknownException) this.argument;
                Intrinsics.checkNotNullParameter(creator, "this$0");
                Intrinsics.checkNotNullParameter(credentialUnknownException2, "$e");
                creator.getCallback().onError(credentialUnknownException2);
                return;
            case 7:
                EffectsController controller = (DefaultEffectsController) this.target;
                EffectsController.Operation operation = (EffectsController.Operation) this.argument;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                controller.runOperation(operation);
                return;
            case 8:
                Runnable runnable = (Runnable) this.target;
                FutureExecutor.Task task = (FutureExecutor.Task) this.argument;
                try {
                    // Case 8 runs the task and returns normally on success. If it throws, the
                    // exception is recorded on the task's owning result and then rethrown, so the
                    // executing thread also sees it.
                    runnable.run();
                    return;
                } catch (Exception e) {
                    task.this$0.setException(e);
                    throw e;
                }
            case 9:
                Callable callable = (Callable) this.target;
                SettableResult result = ((FutureExecutor.Task) this.argument).this$0;
                try {
                    // Case 9 stores the callable's return value in the result. Unlike case 8, an
                    // exception is only recorded with setException and is not rethrown.
                    result.set(callable.call());
                } catch (Exception e2) {
                    result.setException(e2);
                }
                return;
            case 10:
                AdManager adManager = (AdManager) this.target;
                String slotId = (String) this.argument;
                // Removing the slot first means a second run with the same id finds null and does
                // nothing.
                AdManager.BannerSlot slot = adManager.banners.remove(slotId);
                if (slot != null) {
                    AdView adView = slot.adView;
                    ViewParent parent = ((View) adView).getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (viewGroup != null) {
                        // The banner is detached only when its parent is a ViewGroup. It is
                        // destroyed either way.
                        viewGroup.removeView(adView);
                    }
                    adView.destroy();
                    String pendingId = slot.pendingId;
                    // If a request was still waiting on this slot, its id gets a failure result
                    // with reason "detached", so that caller is not left without an answer.
                    if (pendingId != null) {
                        adManager.resultSink.invoke(pendingId, AdManager.failureJson("detached", null));
                    }
                }
                return;
            case 11:
                FacebookLoginBridge bridge = (FacebookLoginBridge) this.target;
                JSONObject loginResult = (JSONObject) this.argument;
                // The login result must be non-null before it is handed to the bridge.
                Intrinsics.checkNotNull(loginResult);
                bridge.handleResult(loginResult);
                return;
            case 12:
                ((CancellableContinuation) this.target).resumeUndispatched((LooperDispatcher) this.argument, Unit.INSTANCE);
                return;
            case 13:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Tells the job scheduler the job is done, with false asking for no reschedule.
                jobService.jobFinished(jobParameters, false);
                return;
            case 14:
                KeyboardPlugin.hideOnUiThread((KeyboardPlugin) this.target, (PluginCall) this.argument);
                return;
            case 15:
                FilesystemPlugin$c downloadCallback = (FilesystemPlugin$c) this.target;
                Exception exc = (Exception) this.argument;
                // The download failure rejects the original plugin call, using the exception's
                // localized message and the exception itself.
                downloadCallback.val$call.reject("Error downloading file: " + exc.getLocalizedMessage(), exc);
                return;
            case 16:
                LiveReloadClient client = (LiveReloadClient) this.target;
                String changedUrl = (String) this.argument;
                WebView webView = client.webView;
                boolean stopped = client.stopped;
                // Does nothing when the client is stopped or inactive, or when under 900 ms have
                // passed since the last connect. This ignores change notices that arrive right
                // after connecting.
                if (!stopped && client.active && System.currentTimeMillis() - client.lastConnectAt >= 900) {
                    String pageName = StringSearch.substringAfterLast(StringSearch.substringBefore(changedUrl, '?', changedUrl), '/', StringSearch.substringBefore(changedUrl, '?', changedUrl));
                    if (pageName.length() == 0) {
                        pageName = "page";
                    }
                    LiveDevServer.Companion.getClass();
                    String path = StringSearch.substringBefore(changedUrl, '?', changedUrl);
                    // The query and fragment are both stripped before the case-insensitive ".css"
                    // test, so "a/b.CSS#x" counts as a stylesheet.
                    if (StringOps.endsWith(StringSearch.substringBefore(path, '#', path), ".css", true)) {
                        // For a stylesheet, the script finds each linked stylesheet whose origin
                        // plus path equals the changed URL without its query. It sets a livedev
                        // query parameter to the current time so the browser refetches the file,
                        // and the count of updated links goes to StylesheetReloadCallback. The
                        // page itself is not reloaded.
                        webView.evaluateJavascript(StringBuilders.concat("(function(u){var n=0;document.querySelectorAll('link[rel~=\"stylesheet\"]').forEach(function(l){try{var h=new URL(l.href,location.href);if(h.origin+h.pathname===u){h.searchParams.set('livedev',Date.now());l.href=h.toString();n++;}}catch(e){}});return n;})(", JSONObject.quote(StringSearch.substringBefore(changedUrl, '?', changedUrl)), ")"), new StylesheetReloadCallback(client, pageName));
                    } else {
                        // Any other file clears the WebView cache and reloads the whole page, then
                        // shows "↻" with the page name.
                        webView.clearCache(true);
                        webView.reload();
                        client.showStatus("↻ ".concat(pageName));
                    }
                }
                return;
            case 17:
                // Relays the accepted client socket to the dev server until either side closes.
                LiveDevRelay relay = (LiveDevRelay) this.target;
                Socket socket = (Socket) this.argument;
                Intrinsics.checkNotNull(socket);
                Socket upstream = new Socket();
                Set<Socket> set = relay.openSockets;
                // Both sockets are registered in relay.openSockets for the life of the relay.
                // Every exit path below closes them and removes them again.
                set.add(socket);
                set.add(upstream);
                try {
                    try {
                        socket.setTcpNoDelay(true);
                        upstream.setTcpNoDelay(true);
                        // Nagle's algorithm is turned off on both sides, and the upstream connect
                        // gives up after 4000 ms. A timeout or refusal lands in the Exception
                        // handler, which closes both sockets.
                        upstream.connect(new InetSocketAddress(relay.host, relay.port), 4000);
                        // RelayUpstream runs on its own daemon thread with both sockets. Being a
                        // daemon, it does not keep the process alive.
                        Thread thread = new Thread(new RelayUpstream(relay, socket, upstream), "livedev-relay-up");
                        thread.setDaemon(true);
                        thread.start();
                        InputStream inputStream = upstream.getInputStream();
                        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream(...)");
                        OutputStream outputStream = socket.getOutputStream();
                        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream(...)");
                        // This thread pipes upstream input to the client's output until the pipe
                        // returns.
                        LiveDevRelay.pipe(inputStream, outputStream, socket);
                        // Waits at most 1500 ms for the other thread before both sockets are
                        // closed. Closing them also ends a thread still blocked on I/O.
                        thread.join(1500L);
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                        try {
                            upstream.close();
                        } catch (Exception ignored) {
                        }
                        set.remove(socket);
                        set.remove(upstream);
                    } catch (Exception ignored) {
                        try {
                            socket.close();
                        } catch (Exception ignoredClose) {
                        }
                        try {
                            upstream.close();
                        } catch (Exception ignoredClose) {
                        }
                        set.remove(socket);
                        set.remove(upstream);
                    }
                    return;
                } catch (Throwable th) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                    try {
                        upstream.close();
                    } catch (Exception ignored) {
                    }
                    set.remove(socket);
                    set.remove(upstream);
                    throw th;
                }
            case 18:
                // Cases 18 and 21 return a marshaler to its reusable pool holder for later use.
                LogReusableDataMarshaler.releaseMarshaler((LogReusableDataMarshaler) this.target, (LowAllocationLogsRequestMarshaler) this.argument);
                return;
            case 19:
                MockCordovaWebViewImpl.CapacitorEvalBridgeMode capacitorEvalBridgeMode = (MockCordovaWebViewImpl.CapacitorEvalBridgeMode) this.target;
                NativeToJsMessageQueue nativeToJsMessageQueue = (NativeToJsMessageQueue) this.argument;
                capacitorEvalBridgeMode.getClass();
                // Pops the pending native-to-JS messages as one script. When that script is null,
                // nothing is evaluated.
                String script = nativeToJsMessageQueue.popAndEncodeAsJs();
                if (script != null) {
                    capacitorEvalBridgeMode.webView.evaluateJavascript(script, null);
                    return;
                }
                return;
            case 20:
                // Lets the span processor react to the finished export's result code.
                SimpleSpanProcessor.onExportEnded((SimpleSpanProcessor) this.target, (CompletableResultCode) this.argument);
                return;
            case 21:
                SpanReusableDataMarshaler.releaseMarshaler((SpanReusableDataMarshaler) this.target, (LowAllocationTraceRequestMarshaler) this.argument);
                return;
            case 22:
                // Copies the splash video asset into the cache unless an up-to-date copy is already there.
                Context context = (Context) this.target;
                String assetName = (String) this.argument;
                try {
                    File file = new File(context.getCacheDir(), assetName);
                    long updateTime = 0;
                    try {
                        // If package info cannot be read, updateTime stays 0, so any existing
                        // non-empty file counts as current.
                        updateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
                    } catch (Exception ignored) {
                    }
                    // A cached copy is reused only when it exists, is non-empty and was modified
                    // no earlier than the app's last install or update. An update therefore forces
                    // a fresh copy.
                    if (file.exists() && file.length() != 0 && file.lastModified() >= updateTime) {
                        SplashVideoStore.markReady();
                    } else {
                        // The asset is written to a ".part" file first, so an interrupted copy
                        // never sits under the final name looking complete.
                        File partFile = new File(context.getCacheDir(), assetName + ".part");
                        InputStream open = context.getAssets().open(assetName);
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                            try {
                                Intrinsics.checkNotNull(open);
                                // Copies the asset with an 8192-byte buffer. closeFinally closes
                                // the stream while keeping the original throwable as the one that
                                // propagates.
                                StreamCopy.copy(open, fileOutputStream, 8192);
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(fileOutputStream, th2);
                                throw th2;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th4) {
                            CloseableKt.closeFinally(open, th4);
                            throw th4;
                        }
                        open.close();
                        // The old copy is deleted before the rename. If the rename fails, an
                        // IOException is thrown and its message ends up in lastError.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (partFile.renameTo(file)) {
                            SplashVideoStore.markReady();
                        } else {
                            throw new IOException("could not rename " + partFile);
                        }
                    }
                    // file is only set when a copy is present; on failure it is left unchanged and
                    // lastError is set instead.
                    SplashVideoStore.file = file;
                } catch (Exception e4) {
                    String message = e4.getMessage();
                    if (message == null) {
                        // Exceptions without a message fall back to the exception's simple class
                        // name, so lastError is never null after a failure.
                        message = e4.getClass().getSimpleName();
                    }
                    SplashVideoStore.lastError = message;
                    Log.w("SplashVideo", "splash video unavailable: " + SplashVideoStore.lastError);
                } finally {
                    // The latch is counted down in every outcome, so code waiting on it is
                    // released whether the copy succeeded or failed.
                    SplashVideoStore.readyLatch.countDown();
                }
                return;
            case 23:
                StatusBarPlugin.showOnUiThread((StatusBarPlugin) this.target, (PluginCall) this.argument);
                return;
            case 24:
                TextZoomPlugin.getOnUiThread((TextZoomPlugin) this.target, (PluginCall) this.argument);
                return;
            case 25:
                TextView textView = (TextView) this.target;
                String style = (String) this.argument;
                // Sets up the view's starting state for the style before any animation is chosen.
                SplashTextAnimator.prepare(textView, style);
                // Matches the style by hash and then by equals, as a switch on a string does. The
                // default fade at the end of the case covers any style that matches none of the
                // three names.
                int hashCode = style.hashCode();
                if (hashCode != -394174419) {
                    if (hashCode != 109250890) {
                        if (hashCode == 109526449 && style.equals("slide")) {
                            // "slide" fades in while moving back to translationY 0 over 900 ms,
                            // easing out with a decelerate factor of 1.6.
                            textView.animate().alpha(1.0f).translationY(0.0f).setDuration(900L).setInterpolator(new DecelerateInterpolator(1.6f)).start();
                            return;
                        }
                    } else if (style.equals("scale")) {
                        // "scale" fades in while scaling back to 1 over 900 ms, with an overshoot
                        // tension of 2.2.
                        textView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(900L).setInterpolator(new OvershootInterpolator(2.2f)).start();
                        return;
                    }
                } else if (style.equals("typewriter")) {
                    String text = textView.getText().toString();
                    int length = text.length();
                    // Spreads the text over about 900 ms, with each step clamped to 25–90 ms. With
                    // 10 characters, 900/10 = 90 ms. With 60 characters, 900/60 = 15, raised to 25
                    // ms, for 1500 ms in total. With 5 characters, 180 is cut to 90 ms. Integer
                    // division rounds down first.
                    long stepDelay = length > 0 ? IntRanges.coerceIn(900 / length, 25L, 90L) : 900L;
                    Handler handler = new Handler(Looper.getMainLooper());
                    for (int index = 1; index <= length; index++) {
                        // Schedules one runnable per character index from 1 to the text length on
                        // the main looper, the nth at n times the step delay. Empty text schedules
                        // nothing.
                        handler.postDelayed(new IndexedRunnable(index, 1, textView, text), index * stepDelay);
                    }
                    return;
                }
                textView.animate().alpha(1.0f).setDuration(900L).setInterpolator(new DecelerateInterpolator()).start();
                return;
            case 26:
                PageState flagRef = (PageState) this.target;
                TextView label = (TextView) this.argument;
                // The label is made visible only while the state flag is false. Otherwise nothing
                // changes.
                if (!flagRef.value) {
                    label.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 27:
                ((WebViewActivity) this.target).activityLauncher.launch((Intent) this.argument, null);
                return;
            case 28:
                WebViewActivity webViewActivity2 = (WebViewActivity) this.target;
                Exception error = (Exception) this.argument;
                // Shows the named download-failure message with the error's message as its
                // argument. The message may be null.
                AppHelpers.showMessage(UiString.DOWNLOAD_FAILED_NAMED, new Object[]{error.getMessage()}, webViewActivity2, 0);
                return;
            default:
                WebViewActivity webViewActivity3 = (WebViewActivity) this.target;
                InitializationStatus initializationStatus = (InitializationStatus) this.argument;
                // The initializing flag is cleared even if the activity was destroyed meanwhile.
                // The remaining state updates happen only for a live activity.
                webViewActivity3.adsInitializing = false;
                if (!webViewActivity3.isDestroyed()) {
                    webViewActivity3.adsInitialized = true;
                    webViewActivity3.adsInitFailed = false;
                    AppConfig appConfig = webViewActivity3.config;
                    // A live activity must have its config set by this point; otherwise the
                    // uninitialized-property error is thrown.
                    if (appConfig == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                    Intent intent = webViewActivity3.getIntent();
                    if (intent != null) {
                        String stringExtra = intent.getStringExtra("appmint_ad_check");
                        // The ad check runs only when the launch intent carries a non-blank
                        // "appmint_ad_check" extra and AdHelper.checkStarted is still false. The
                        // shared flag is set before the thread starts, so later completions that
                        // see it set skip the check.
                        if (!(stringExtra == null || StringSearch.isBlank(stringExtra)) && !AdHelper.checkStarted) {
                            AdHelper.checkStarted = true;
                            Context applicationContext = webViewActivity3.getApplicationContext();
                            new Thread(new TaskRunner(applicationContext, webViewActivity3, intent, appConfig, 0)).start();
                        }
                    }
                    // Ads start here only if they were requested before initialization finished.
                    // adsStarted is set before startAds so later runs do not start them again.
                    if (webViewActivity3.adsRequested && !webViewActivity3.adsStarted) {
                        webViewActivity3.adsStarted = true;
                        webViewActivity3.startAds();
                    }
                }
                return;
        }
    }
}
