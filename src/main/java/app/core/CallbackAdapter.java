/*
 * Routes many unrelated platform and library callbacks through one class. Each instance pairs an
 * integer kind with a target object, and each interface method casts target to the type it needs;
 * where one method serves several callers, kind picks the branch. The callbacks handled here are
 * web message replies, creation of a SQLite open helper, task success, credential sign-in failure,
 * a purchase query result, guarded work steps, activity results for permissions and image editing,
 * a gzip HTTP upload of batched log data, and window inset handling. The caller must pair each
 * kind with the matching target type, since a mismatch only shows as a ClassCastException when the
 * callback fires.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.HiddenActivity;
import androidx.credentials.playservices.controllers.CredentialProviderBaseController;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import com.android.billingclient.api.BillingResult;
import com.getcapacitor.plugin.SystemBars;
import com.dorletec.template.AppConfig;
import com.dorletec.template.billing.BillingManager;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter
        implements WebViewCompat.WebMessageListener, ActivityResultCallback, wd1, OnFailureListener, OnSuccessListener,
        SyncGuard.CriticalSection, OnApplyWindowInsetsListener, SupportSQLiteOpenHelper.Factory {
    // Selects which of the callbacks this instance stands for.
    public final int kind;
    /**
     * Cast to a different type in each callback method, so its runtime type has to match what the
     * invoked method and kind expect, for example an InsetsRoot for kind 11.
     */
    public final Object target;

    /**
     * Stores the pair without checking that kind and target agree.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPostMessage(WebView webView, WebMessageCompat message, Uri origin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        // Only the message, the main-frame flag and the reply proxy reach the responder; the
        // sending WebView and the origin are dropped.
        WebMessageResponder.answer((WebMessageResponder) this.target, message, isMainFrame, replyProxy);
    }

    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The target must be a Context when this adapter is used as a SQLite helper factory.
        Context context = (Context) this.target;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        // Throws if the configuration carries no callback, before the name is even checked.
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A null name and an empty name are both refused before any helper is built.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // In the androidx constructor, the first true asks for the no-backup directory and the
        // second allows data loss on recovery.
        return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // Kinds 5 and 6 have their own targets; every other kind treats target as a Function1.
        switch (i) {
            case 5:
                ((Function1) target).invoke(obj);
                break;
            case 6:
                // Kind 6 passes the target and the task result to the clear-credential success
                // handler.
                CredentialProviderPlayServicesImpl.onClearCredentialSuccess((CredentialProviderPlayServicesImpl.ClearCredentialSuccess) target, obj);
                break;
            default:
                ((Function1) target).invoke(obj);
                break;
        }
    }

    @Override
    public final void d(BillingResult billingResult, List purchases) {
        BillingManager billingManager = (BillingManager) this.target;
        tw0.e(billingResult, "billingResult");
        tw0.e(purchases, "purchases");
        int responseCode = billingResult.a;
        // A non-zero code returns here, so nothing is acknowledged and the subscription query
        // below is never started.
        if (responseCode != 0) {
            DebugLog.warn("BillingManager", "queryPurchases FAILED: code=" + responseCode + " msg='" + billingResult.c + "' — premium state unchanged");
            return;
        }
        AppConfig appConfig = billingManager.config;
        DebugLog.log("BillingManager", "queryPurchases OK: returned " + purchases.size() + " purchase(s)");
        // Starts false, and one verified, purchased, matching item is enough to set it; later
        // items can't clear it.
        boolean isPremium = false;
        for (nl1 purchase : (List<nl1>) purchases) {
            boolean matchesConfig = billingManager.matchesConfig(purchase.a());
            int purchaseState = purchase.b();
            // Gives readable state names for the log: 1 is PURCHASED, 2 PENDING and 0 UNSPECIFIED.
            String state = purchaseState != 0 ? purchaseState != 1 ? purchaseState != 2 ? h30.j(purchase.b(), "OTHER(", ")") : "PENDING" : "PURCHASED" : "UNSPECIFIED";
            DebugLog.log("BillingManager", "  purchase products=" + purchase.a() + " state=" + state + " acknowledged=" + purchase.d() + " matchesConfig=" + matchesConfig);
            // Only matching items in state 1 go on to verification. A non-matching item is skipped
            // without a log line, and a matching item in another state is only warned about.
            if (!matchesConfig || purchase.b() != 1) {
                if (matchesConfig) {
                    DebugLog.warn("BillingManager", "  matching product but state is " + state + " — premium NOT granted (PENDING payments don't grant entitlement)");
                    // A pending payment is told to the user and the page (WebViewCallback's default).
                    if (purchaseState == 2) {
                        new WebViewCallback(6, billingManager.activity).invoke(appConfig.getIapProductId());
                    }
                }
            } else {
                boolean verified = billingManager.verifyPurchase(purchase);
                DebugLog.log("BillingManager", "  signature verification: " + verified + " (licenseKeyConfigured=" + (appConfig.getIapLicenseKey().length() > 0) + ")");
                if (!verified) {
                    DebugLog.warn("BillingManager", "  purchase rejected by verifyPurchase — premium NOT granted (check iapLicenseKey)");
                } else {
                    // Acknowledgement is requested only for verified items not yet acknowledged,
                    // and premium is granted either way.
                    if (!purchase.d()) {
                        DebugLog.log("BillingManager", "  acknowledging purchase");
                        billingManager.acknowledgePurchase(purchase);
                    }
                    isPremium = true;
                }
            }
        }
        DebugLog.log("BillingManager", "queryPurchases resolved isPremium(one-time)=" + isPremium);
        // Verified purchased items decide which subscription products count as owned.
        Collection entitledSubProducts;
        // This pass does not use matchesConfig. Any item in state 1 that passes verification
        // counts, and any that is unacknowledged is acknowledged here too.
        if (appConfig.subscriptionsEnabled) {
            ArrayList verifiedPurchases = new ArrayList();
            for (Object item : purchases) {
                nl1 purchase = (nl1) item;
                if (purchase.b() == 1 && billingManager.verifyPurchase(purchase)) {
                    verifiedPurchases.add(item);
                }
            }
            for (Object item : verifiedPurchases) {
                nl1 purchase = (nl1) item;
                if (!purchase.d()) {
                    billingManager.acknowledgePurchase(purchase);
                }
            }
            entitledSubProducts = new ArrayList();
            // The products of every verified item are gathered into one collection for the
            // subscription step.
            for (Object item : verifiedPurchases) {
                mp.B(entitledSubProducts, ((nl1) item).a());
            }
        } else {
            entitledSubProducts = p60.r;
        }
        om1.a paramsBuilder = new om1.a();
        // The follow-up query asks for subscription items, and its listener receives both the
        // one-time result and the collected products.
        paramsBuilder.a = "subs";
        billingManager.billingClient.e(paramsBuilder.a(), new SubscriptionsQueryListener(billingManager, isPremium, entitledSubProducts));
    }

    @Override
    public final Object execute() {
        // Always returns null. Kind 15 runs the guarded step, and any other kind schedules each
        // route in the store, in store order, with the value 1.
        switch (this.kind) {
            case 15:
                ((GuardedStep) this.target).step.run();
                break;
            default:
                WorkInitializer initializer = (WorkInitializer) this.target;
                for (EventRoute transportContext : initializer.store.routes()) {
                    initializer.scheduler.schedule(transportContext, 1);
                }
                break;
        }
        return null;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // Kind 1 receives the permission result map. allGranted is true only when every entry is
        // true, so an empty map counts as granted, and with no callback set the result is dropped.
        switch (i) {
            case 1:
                Listeners listeners = (Listeners) target;
                Map results = (Map) obj;
                if (listeners.callback != null) {
                    boolean allGranted = true;
                    for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                        if (!((Boolean) entry.getValue()).booleanValue()) {
                            allGranted = false;
                        }
                    }
                    listeners.callback.e(allGranted);
                }
                break;
            default:
                ImageEditorSession controller = (ImageEditorSession) target;
                ActivityResultData result = (ActivityResultData) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                ImageEditorSettings editRequest = controller.config;
                // Without edit settings, the session fails with INVALID_ARGUMENT_ERROR whatever
                // the activity returned.
                if (editRequest == null) {
                    controller.finishWithError(ImageEditorError.INVALID_ARGUMENT_ERROR);
                } else {
                    int resultCode = result.resultCode;
                    // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any other code is
                    // reported as an edit error.
                    if (resultCode != -1) {
                        if (resultCode != 0) {
                            controller.finishWithError(ImageEditorError.EDIT_IMAGE_ERROR);
                        } else {
                            // A cancelled external edit with a known output URI is still delivered
                            // as success, and the output path is kept.
                            if (editRequest.storage == StorageLocation.EXTERNAL) {
                                String outputUri = controller.outputPath;
                                if (outputUri != null && outputUri.length() != 0) {
                                    Intent data = new Intent();
                                    data.putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", controller.outputPath);
                                    controller.finishWith(data);
                                    break;
                                }
                            }
                            // Clearing the output path before reporting the cancel keeps the next edit from
                            // reusing a stale URI.
                            controller.outputPath = null;
                            controller.finishWithError(ImageEditorError.EDIT_CANCELLED_ERROR);
                        }
                    } else {
                        // Example: with result code -1, no URI extra and a stored output path, a
                        // fresh Intent carries the stored path to finishWith, and then the path is
                        // cleared.
                        Intent data = result.data;
                        String stringExtra = data != null ? data.getStringExtra("IMAGE_EDITOR_OUT_URI_EXTRAS") : null;
                        // When the result has no URI extra, the stored output URI is used; if
                        // neither exists, an error is reported and the output path is left unchanged.
                        if (stringExtra == null || stringExtra.length() == 0) {
                            String outputUri = controller.outputPath;
                            if (outputUri == null || outputUri.length() == 0) {
                                controller.finishWithError(ImageEditorError.EDIT_IMAGE_ERROR);
                                break;
                            }
                            data = new Intent();
                            data.putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", controller.outputPath);
                        }
                        controller.finishWith(data);
                        // The stored path is cleared after any successful delivery, whether the
                        // URI came from the result or from the stored path.
                        controller.outputPath = null;
                    }
                }
                break;
        }
    }

    /**
     * Posts the request body as gzip-compressed JSON and turns the outcome into an HttpResponse.
     * Unreachable hosts give 500 and encoding or write failures give 400. A 301, 302 or 307
     * returns its Location, any other non-200 code returns the code alone, and a 200 returns the
     * wait time parsed from the body.
     */
    public final CctTransportBackend.HttpResponse sendRequest(CctTransportBackend.HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.target;
        URL url = request.url;
        if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so that 301, 302 and 307 can be handed back to
        // the caller together with their Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is added only when a key is set.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Only opening the connection and writing the body fall back to 500/400 results.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    JsonDataEncoder encoder = backend.dataEncoder;
                    BatchedLogRequest batch = request.requestBody;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonDataEncoderBuilder encoderConfig = (JsonDataEncoderBuilder) encoder.builder;
                    JsonValueObjectEncoderContext jsonWriter = new JsonValueObjectEncoderContext(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    jsonWriter.write(batch);
                    jsonWriter.close();
                    // The BufferedWriter must be flushed before gzipOutputStream.close(), or text
                    // still in its buffer would never reach the compressed body.
                    jsonWriter.writer.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // From here on, failures are not mapped to status codes: an IOException goes to the
        // caller.
        int responseCode = connection.getResponseCode();
        if (Log.isLoggable(Logging.getTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode);
        }
        Logging.d(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        Logging.d(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            CctTransportBackend.HttpResponse response;
            try {
                // The body is decompressed only when the server reports gzip encoding.
                InputStream responseStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only the next-request wait time is kept from the response body.
                    long nextRequestWaitMillis = RetryDelayParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                    response = new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                } catch (Throwable th) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        // A redirect carries no wait time, and a missing Location header makes new URL throw.
        return new CctTransportBackend.HttpResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kinds 9 and 11 return the incoming insets unchanged; any other kind returns whatever
        // SystemBars.padBySystemBars produces.
        switch (this.kind) {
            case 9:
                IONCAMRImageEditorActivity activity = (IONCAMRImageEditorActivity) this.target;
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // The insets for type mask 647 become the editor view's padding on all four sides.
                Insets systemInsets = insets.getInsets(647);
                Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
                activity.editorView.getValue().setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                break;
            case 11:
                View rootView = ((InsetsRoot) this.target).view;
                WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootView);
                // getRootWindowInsets returns null while the root view is not attached, and then
                // nothing is dispatched.
                if (rootInsets != null) {
                    rootInsets.isVisible(8);
                    view.onApplyWindowInsets(insets.toWindowInsets());
                }
                break;
            default:
                return SystemBars.padBySystemBars((SystemBars) this.target, view, insets);
        }
        return insets;
    }

    @Override
    public final void onFailure(Exception e) {
        // The target must be the HiddenActivity that started the sign-in request.
        final HiddenActivity hiddenActivity = (HiddenActivity) this.target;
        // Only a retryable ApiException reports GET_INTERRUPTED; every other failure
        // reports GET_NO_CREDENTIALS.
        String errorType = "GET_NO_CREDENTIALS";
        if (e instanceof ApiException) {
            if (CredentialProviderBaseController.retryables.contains(((ApiException) e).getStatusCode())) {
                errorType = "GET_INTERRUPTED";
            }
        }
        final ResultReceiver resultReceiver = hiddenActivity.resultReceiver;
        // Throws if the activity holds no result receiver, in which case no failure is reported.
        Intrinsics.checkNotNull(resultReceiver);
        // The exception message is appended to a fixed prefix; a null message shows as "null".
        hiddenActivity.setupFailure(resultReceiver, errorType, "During begin sign in, failure response from one tap: " + e.getMessage());
    }

    /**
     * Shortcut for kind 11. The boolean only tells this constructor apart from the general one and
     * is not stored.
     */
    public CallbackAdapter(InsetsRoot target, boolean unused) {
        this.kind = 11;
        this.target = target;
    }
}
