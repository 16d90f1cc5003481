/*
 * The app's single activity. It builds a page area with an error page, a loading overlay, a splash
 * and an optional toolbar and tabs; loads the start page or a deep link; and gives the page native
 * features through the DorleTec interface plus Capacitor and Cordova bridges. Bridge methods are
 * called on a background thread of the WebView and hand UI work to the main thread through
 * runOnUiThread or handler. Answers go back as evaluated script (replyToPage, dispatchJsEvent).
 * PageClient tracks each main-frame load (timeout, retries, error page) and flushes work queued
 * before the page loaded. Feature objects are lazy, and teardown stops only those already built.
 */
package com.dorletec.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppConfigProcessor;
import app.core.BarStyle;
import app.core.ContextMenuCallback;
import app.core.DomainUtils;
import app.core.EdgeToEdgeStyler;
import app.core.FullscreenTask;
import app.core.ReceiverFunction;
import app.core.RequestContext;
import app.core.StatsHelper;
import app.core.UiString;
import app.core.VideoFirstFrameScript;
import app.core.WebResultCallback;
import app.core.WebViewActionRunnable;
import app.core.WebViewActionRunnable2;
import app.core.WebViewActivityRunnable;
import app.core.WebViewTask2;
import app.core.WebViewTask3;
import app.core.WebViewTasks;
import app.core.EngagementValueCallback;
import app.core.JsEvaluationTask;
import app.core.LazyProvider;
import app.core.WebViewActionSupplier;
import app.core.WebViewActivitySupplier;
import app.core.WebViewCallbacks;
import app.core.WebViewLambda;
import app.core.WebViewTask;
import com.dorletec.template.billing.BillingManager;

/**
 * The launcher activity: a WebView that shows the configured site, or the bundled page when no
 * site is configured, and gives the page native features through the DorleTec bridge.
 */
public class WebViewActivity extends RequestContext {
    /** The origin at which the bundled assets are served to the WebView. */
    public static final String ASSETS_ORIGIN = "https://appassets.androidplatform.net";
    /**
     * Served by AssetClient from assets/www/index.html; startPage falls back to it when siteUrl is
     * empty.
     */
    public static final String BUNDLED_PAGE = ASSETS_ORIGIN + "/assets/www/index.html";
    /** How long a page may stay without an answer before the error page shows (WebViewTask2 kind 0). */
    public static final long LOAD_TIMEOUT_MS = 45000L;
    /** Failed loads retried on their own, a little later each time, before the error page stays. */
    public static final int AUTO_RETRIES = 2;
    /** Request codes of the pickers this activity starts (ResultLauncher). */
    public static final int FOLDER_PICKER = 1101;
    /**
     * requestFolder's picker answers under FOLDER_ACCESS, and onActivityResult switches on all of
     * these codes.
     */
    public static final int FOLDER_ACCESS = 1102;
    public static final int CONTACT_PICKER = 1103;
    /**
     * FILE_PICKER (1106) sits out of numeric order. Each code only has to differ from the others
     * and from the fixed permission codes 1099, 1120 and 9001 checked in
     * onRequestPermissionsResult.
     */
    public static final int FILE_PICKER = 1106;
    public static final int FILE_ACCESS = 1104;
    public static final int SMS_CONSENT = 1105;
    /** The activity a launcher of registerForResult started. */
    public static final int RESULT_LISTENER = 1107;

    /**
     * Loaded first in onCreate; buildLayout, startPage, the theme and most other methods read it
     * without a null check.
     */
    public AppConfig config;
    public WebView webView;
    /**
     * Holds the start page until a page finishes loading; AssetClient.onPageFinished then keeps it
     * current. It is the base for relative menu targets and the fallback for reloadCurrentPage.
     */
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must be in place before the layout, the theme and the start page are worked
        // out, since all of them read it.
        config = AppConfig.load(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are needed by the bundled page and the bridges; media may
        // play without a tap.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // delegateClient is set before PageClient is attached, because PageClient forwards
        // intercepts and page-finished calls to it.
        delegateClient = new AssetClient();
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new PageChromeClient());
        // userAgent and length are dropped here. onDownload asks the page for an a[download] name
        // before the download starts.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) -> onDownload(url, contentDisposition, mimeType));
        // The long-press listener decides per hit whether the native link menu may open;
        // registerForContextMenu lets the WebView show it.
        webView.setOnLongClickListener(view -> onPageLongPress());
        registerForContextMenu(webView);
        // JavaScript interfaces only show up in pages loaded after they are added, so all of them
        // are added here, before the first loadUrl below.
        webView.addJavascriptInterface(new Bridge(), "DorleTec");
        addCapacitorBridges();
        // setContentView gets contentRoot, which is rootLayout itself or a column wrapping it with
        // the toolbar and tabs.
        setContentView(buildLayout());
        AppConfigProcessor.process(this, config, null, null);
        // applyTheme colours rootLayout and contentRoot, so it has to run after buildLayout.
        applyTheme(DialogTheme.isDarkMode(this));
        // hasNewVersion also counts this start for the rate prompt, so it is called exactly once
        // per onCreate.
        pendingWhatsNew = hasNewVersion();
        handler.post(new WebViewActionRunnable2(0, this));
        currentUrl = startPage();
        // A deep link outside the app's domain goes to another app and is cleared, so the WebView
        // loads the start page instead.
        String link = deepLink(getIntent());
        if (link != null && !opensInApp(link)) {
            openExternal(link);
            link = null;
        }
        // Opened files and alarm alerts are only recorded here; the page collects the files once
        // it has loaded.
        takeOpenedFile(getIntent());
        takeAlarmAlert(getIntent());
        PushMessagingService.opened(this, getIntent());
        String shared = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Text shared in with ACTION_SEND waits in pendingTasks, because pageLoaded is still false
        // at this point.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && shared != null) {
            handleIncoming(shared);
        }
        webView.loadUrl(link != null ? link : currentUrl);
        // The PIN screen starts over the activity after the load has begun, so the page keeps
        // loading behind it.
        if (PinLockActivity.isSet(this)) {
            startActivity(new Intent(this, PinLockActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters: fullscreen video first, then the menu, then WebView history, then the
        // exit question. The activity closes only when none of these applies.
        if (overlayView != null && overlayCallback != null) {
            new LazyProvider(9, this).invoke();
        } else if (menuPanel != null) {
            closeMenu();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (config.confirmExit) {
            showExitConfirmation(true);
        } else {
            super.onBackPressed();
        }
    }

    /** Serves https://appassets.androidplatform.net/assets/... from the app's assets. */
    final class AssetClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every request that PageClient does not block reaches this method; null lets the
            // WebView fetch it normally.
            return assetResponse(WebViewActivity.this, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load updates currentUrl, the base for resolveUrl and
            // reloadCurrentPage.
            currentUrl = url;
            // The alarm event dispatcher is attached again after every finished load, not only the
            // first.
            app.core.AlarmEvents.dispatcher.attach(WebViewActivity.this);
        }
    }

    /** The bundled asset a request of ASSETS_ORIGIN/assets/ asks for (404 when missing); null for other requests. */
    static WebResourceResponse assetResponse(Context context, WebResourceRequest request) {
        String path = request.getUrl().getPath();
        // Only URLs under ASSETS_ORIGIN/assets/ are served from the APK; anything else gets null.
        if (!request.getUrl().toString().startsWith(ASSETS_ORIGIN + "/assets/") || path == null) {
            return null;
        }
        // The path after /assets/ is the asset name, so /assets/www/index.html opens
        // www/index.html.
        String asset = path.substring("/assets/".length());
        try {
            // The opened stream is handed to the WebView to read and close; UTF-8 is declared for
            // every type, binary ones too.
            return new WebResourceResponse(mimeType(asset), "UTF-8", context.getAssets().open(asset));
        } catch (IOException e) {
            // A missing asset gets a real 404 response rather than null, so no network request is
            // made for the made-up origin.
            return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, null);
        }
    }

    static String mimeType(String path) {
        // getFileExtensionFromUrl drops any query or fragment, so www/app.js?v=2 is looked up as
        // js. An unknown or missing extension falls back to application/octet-stream.
        String type = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(path));
        return type != null ? type : "application/octet-stream";
    }

    /** The object the page reaches as window.DorleTec. */
    public final class Bridge {
        /** AppMint.notifyUser: checks the message, then sends it through the push relay off the UI thread. */
        @JavascriptInterface
        public void notifyUser(String replyId, String userId, String options) {
            // parse checks userId and options; a null message means the request was refused, and
            // getDetail says why.
            PushNotifier.Parsed parsed = PushNotifier.INSTANCE.parse(userId, options);
            if (parsed.getMessage() == null) {
                sendResult(replyId, PushNotifier.errorJson("bad_request", parsed.getDetail()));
                return;
            }
            // The send runs on its own thread named notify-user, so neither the bridge thread nor
            // the UI waits on it; the answer comes back through sendResult.
            new Thread(new app.core.DispatchTask2(WebViewActivity.this, parsed.getMessage(),
                    (app.core.JsonCallback) answer -> sendResult(replyId, answer), 12), "notify-user").start();
        }

        /** AppMint.setPushUser: the user id this device's push address is registered under. */
        @JavascriptInterface
        public boolean setPushUser(String userId) {
            // The id is checked and stored trimmed, so surrounding spaces neither fail the pattern
            // nor end up in prefs.
            if (userId == null || !PushManager.pattern.matches(userId.trim())) {
                return false;
            }
            // The id is saved under user_id in appmint_push before the push registration runs
            // again.
            getSharedPreferences("appmint_push", MODE_PRIVATE).edit().putString("user_id", userId.trim()).apply();
            ((ActionFeature) actionFeature.getValue()).register.provide();
            return true;
        }

        /** Asks for the automatic-mode interstitial; a reason it can't show goes to appmint:ad-unavailable. */
        @JavascriptInterface
        public void showInterstitialAd() {
            runOnUiThread(new WebViewActionRunnable(7, WebViewActivity.this));
        }

        @JavascriptInterface
        public void showRewardedAd() {
            runOnUiThread(new WebViewActionRunnable(6, WebViewActivity.this));
        }

        /** The files the app was opened with (once each): [{uri, name, type}]. */
        @JavascriptInterface
        public String openedFiles() {
            // Answers at once; takeOpenedFiles empties the list, so a second call gets [].
            return takeOpenedFiles();
        }

        /** Prints the page (the system print dialog, job "<appName> Document"). */
        @JavascriptInterface
        public void print() {
            runOnUiThread(new WebViewActionRunnable(8, WebViewActivity.this));
        }

        /** Prints a frame's HTML (resolved against baseUrl) in a second WebView (MultiTaskRunner). */
        @JavascriptInterface
        public void printFrame(String html, String baseUrl) {
            // The print job name is built here, e.g. "Notes Document" for an app named Notes.
            runOnUiThread(new app.core.MultiTaskRunner(WebViewActivity.this, baseUrl, html, (Object) (config.appName + " Document"), 7));
        }

        /** Shares text (title first, subject as the chooser title); replyId gets {shared} (ActionRunner kind 3). */
        @JavascriptInterface
        public void share(String text, String title, String subject, String replyId) {
            runOnUiThread(new app.core.ActionRunner(text, title, WebViewActivity.this, replyId, subject));
        }

        /** A prompt with the payload's title and subtitle; replyId gets {action: "ok" or "dismiss"}. */
        @JavascriptInterface
        public void showPrompt(String payloadJson, String replyId) throws JSONException {
            // A malformed payload throws JSONException from this call before anything is posted to
            // the UI thread.
            runOnUiThread(new app.core.ActionRunnable2(WebViewActivity.this, replyId, new JSONObject(payloadJson), 17));
        }

        @JavascriptInterface
        public void openMenu() {
            runOnUiThread(WebViewActivity.this::openMenu);
        }

        /** A native dialog with up to three buttons (JSON array of labels); replyId gets {button}: its index, -1 when cancelled. */
        @JavascriptInterface
        public void showDialog(String title, String message, String buttonsJson, String replyId) {
            // If buttonsJson cannot be read, the error is only logged and the dialog is shown with
            // an empty button list.
            List<String> buttons = new ArrayList<>();
            try {
                org.json.JSONArray list = new org.json.JSONArray(buttonsJson == null ? "[]" : buttonsJson);
                for (int i = 0; i < list.length(); i++) {
                    buttons.add(list.optString(i));
                }
            } catch (JSONException e) {
                Log.w("WebViewActivity", "dialog buttons unreadable: " + e.getMessage());
            }
            // The dialog is posted to the main handler. Its answer is written as text: choosing
            // the second label replies {"button":1}.
            handler.post(new app.core.DispatchTask2(WebViewActivity.this, new DialogRequest(title, message, buttons),
                    (DialogBridge.Callback) button -> replyToPage(replyId, "{\"button\":" + button + "}"), 7));
        }

        @JavascriptInterface
        public void speak(String text) {
            // speak runs on the UI thread and queues the text until the TextToSpeech engine is
            // ready.
            runOnUiThread(() -> WebViewActivity.this.speak(text));
        }

        @JavascriptInterface
        public void stopSpeaking() {
            runOnUiThread(new WebViewTasks(3, WebViewActivity.this));
        }

        /** Opens the system folder picker for the page's request id (answered through appmint:fs). */
        @JavascriptInterface
        public void requestFolder(String requestId) {
            runOnUiThread(new WebViewTask3(WebViewActivity.this, requestId, 5));
        }

        /** Opens the system contact picker for the page's request id (answered through appmint:contacts). */
        @JavascriptInterface
        public void pickContact(String requestId) {
            // The request id is stored on the bridge thread before the picker is posted, so
            // onActivityResult can find it under CONTACT_PICKER.
            pendingContactRequest = requestId;
            runOnUiThread(new WebViewTask3(WebViewActivity.this, requestId, 6));
        }

        @JavascriptInterface
        public String adsConfig() {
            // Each type in AdManager.allTypes gets available (true when there is no block reason)
            // and reason, which is JSON null when there is none.
            AdManager manager = adManager();
            try {
                JSONObject formats = new JSONObject();
                for (String type : AdManager.allTypes) {
                    String reason = manager.blockReason(type);
                    formats.put(type, new JSONObject().put("available", reason == null)
                            .put("reason", reason == null ? JSONObject.NULL : reason));
                }
                return new JSONObject().put("control", manager.isDeveloperControl() ? "developer" : "automatic")
                        .put("formats", formats).toString();
            } catch (JSONException e) {
                // A JSON failure answers an empty object, so the page still gets text it can
                // parse.
                return "{}";
            }
        }

        @JavascriptInterface
        public boolean adsIsReady(String type) {
            AdManager manager = adManager();
            // A blocked type is never reported ready, even when an ad of it is loaded.
            return manager.blockReason(type) == null && manager.isReady(type);
        }

        @JavascriptInterface
        public void adsLoad(String type, String callbackId) {
            adManager().postLoad(type, callbackId);
        }

        /** gesture: the call runs inside a tap of the user, so a rewarded format needs no intro first. */
        @JavascriptInterface
        public void adsShow(String type, String callbackId, boolean gesture) {
            AdManager manager = adManager();
            // The show is posted to AdManager's own handler instead of running on the bridge
            // thread.
            manager.handler.post(new app.core.ShowRunnable(manager, type, gesture, callbackId));
        }

        @JavascriptInterface
        public void adsAppOpenEnable(boolean enabled) {
            adManager().appOpenEnabled = enabled;
        }

        @JavascriptInterface
        public void adsSlotAttach(String slotId, String type, int width, String callbackId) {
            AdManager manager = adManager();
            // Slot attach, detach and placement are all posted to the same handler, so they run in
            // the order the page called them.
            manager.handler.post(() -> manager.attachSlot(slotId, type, width, callbackId));
        }

        @JavascriptInterface
        public void adsSlotDetach(String slotId) {
            AdManager manager = adManager();
            manager.handler.post(new app.core.DispatchRunnable2(manager, 10, slotId));
        }

        @JavascriptInterface
        public void adsSlotRect(String slotId, double left, double top, double width, double height, boolean visible) {
            AdManager manager = adManager();
            manager.handler.post(() -> manager.placeSlot(slotId, left, top, width, height, visible));
        }

        // AppMint.facebook, AppMint.analytics and AppMint.revenuecat (GrowthController's page
        // script): Facebook through the controller's tracker, analytics through its Firebase
        // bridge, RevenueCat through its RevenueCat bridge.

        /** Opens Facebook's sign-in in the browser (ActionRunnable2 kind 8); the answer goes to replyId. */
        @JavascriptInterface
        public void facebookLogin(String permissionsCsv, String replyId) {
            // The login runs on the UI thread, and its result is cast to JSONObject before
            // sendResult answers replyId.
            runOnUiThread(new app.core.ActionRunnable2(growth().getTracker(),
                    (app.core.ResultCallback) result -> sendResult(replyId, (JSONObject) result), permissionsCsv, 8));
        }

        @JavascriptInterface
        public void facebookLogout() {
            growth().getTracker().logout();
        }

        /** {accessToken, expiresAt}, or null without a valid token. */
        @JavascriptInterface
        public String getFacebookAccessToken() {
            // Without a valid token the page receives null itself, not the text "null".
            JSONObject token = growth().getTracker().accessToken();
            return token == null ? null : token.toString();
        }

        @JavascriptInterface
        public String facebookLogEvent(String name, String valueToSum, String paramsJson) {
            // These logging calls answer synchronously with the tracker's or analytics bridge's
            // own result object, as JSON text.
            return growth().getTracker().logEvent(name, valueToSum, paramsJson).toString();
        }

        @JavascriptInterface
        public String analyticsLogEvent(String name, String paramsJson) {
            return analytics().logEvent(name, paramsJson).toString();
        }

        @JavascriptInterface
        public String analyticsSetUserId(String userId) {
            return analytics().setUserId(userId).toString();
        }

        @JavascriptInterface
        public String analyticsSetUserProperty(String name, String value) {
            return analytics().setUserProperty(name, value).toString();
        }

        @JavascriptInterface
        public String analyticsLogScreenView(String screenName, String screenClass) {
            return analytics().logScreenView(screenName, screenClass).toString();
        }

        @JavascriptInterface
        public void analyticsSetEnabled(boolean enabled) {
            analytics().setEnabled(enabled);
        }

        /**
         * The RevenueCat bridge answers through its own sink under replyId; growth's lazy
         * revenueCat builds the bridge on the first call.
         */
        @JavascriptInterface
        public void revenuecat(String action, String argsJson, String replyId) {
            ((RevenueCatBridge) growth().revenueCat.getValue()).handle(action, argsJson, replyId);
        }

        /** The store's details of the products productIdsJson (a JSON array of ids) names, as appmint:products to callbackId. */
        @JavascriptInterface
        public void billingProducts(String callbackId, String productIdsJson) throws JSONException {
            // A malformed id list throws JSONException to the caller. The ids are read here, and
            // the store query is posted to the UI thread.
            org.json.JSONArray ids = new org.json.JSONArray(productIdsJson);
            List<String> products = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.getString(i));
            }
            runOnUiThread(new app.core.DispatchTask(WebViewActivity.this, callbackId, products, 10));
        }

        /** Opens the document picker for one file of types (MIME types, blank for any); answered to requestId. */
        @JavascriptInterface
        public void pickFile(String requestId, String types) {
            runOnUiThread(new app.core.ActionRunnable2(WebViewActivity.this, requestId, this, types));
        }

        /** Exports the page as a PDF with the options JSON; answered to callbackId. */
        @JavascriptInterface
        public void exportPdf(String options, String callbackId) {
            // pdfExporter is built on first use here on the bridge thread, since getValue runs
            // before the task is posted.
            runOnUiThread(new app.core.ActionRunnable2(pdfExporter.getValue(), options, callbackId, 10));
        }

        /** Counts a page view for the app statistics and answers {"ok":true}. */
        @JavascriptInterface
        public void trackView(String replyId) {
            runOnUiThread(new WebViewTask(WebViewActivity.this, replyId, 4));
        }

        /** Scans for BLE fitness sensors; what is found comes as appmint:ble events. */
        @JavascriptInterface
        public void bleScan() {
            // The scan permission for this Android version is asked first; a refusal reaches the
            // page as scan_failed through the BLE bridge.
            whenAllowed(scanPermission(), () -> new WebViewActionSupplier(15, WebViewActivity.this).provide(),
                    () -> bleBridge().reportError("scan_failed"));
        }

        @JavascriptInterface
        public void bleStop() {
            runOnUiThread(() -> bleBridge().stopScan());
        }

        /** The device integrity report (root, emulator, signature), answered to replyId. */
        @JavascriptInterface
        public void integrityReport(String replyId) {
            ((app.core.ActivityActionHandler) actionHandler.getValue()).report(replyId);
        }

        /** This device's push token, answered to replyId. */
        @JavascriptInterface
        public void pushToken(String replyId) {
            ((ActionFeature) actionFeature.getValue()).requestToken(replyId);
        }

        /**
         * A WebAuthn create (passkey registration) with the request JSON; the result (JSON text) is
         * answered to the page's sign-in callback window.__dorleTecAuth[replyId] (JsEvaluationTask kind 0).
         */
        @JavascriptInterface
        public void passkeyCreate(String requestJson, String replyId) {
            ((app.core.PasskeyBridge) passkeyBridge.getValue()).create(requestJson,
                    result -> runOnUiThread(new JsEvaluationTask(0, WebViewActivity.this, replyId, result.toString())));
        }

        /**
         * As with passkeyCreate, the result is posted to the UI thread and evaluated into
         * window.__dorleTecAuth[replyId].
         */
        @JavascriptInterface
        public void passkeyGet(String requestJson, String replyId) {
            ((app.core.PasskeyBridge) passkeyBridge.getValue()).get(requestJson,
                    result -> runOnUiThread(new JsEvaluationTask(0, WebViewActivity.this, replyId, result.toString())));
        }

        /** Speech to text: events come as appmint:sr; a request that can't start gets an error event at once. */
        @JavascriptInterface
        public void speechStart(String requestId, String options) {
            // start runs on the UI thread. An empty status means the request began; any other text
            // is sent to the page as the error event.
            runOnUiThread(() -> {
                String status;
                try {
                    status = getSpeechPlugin().start(requestId, options);
                } catch (JSONException e) {
                    // Options that cannot be read are reported as bad-options rather than thrown.
                    status = "bad-options";
                }
                if (!status.isEmpty()) {
                    try {
                        new app.core.WebViewCallback(2, WebViewActivity.this).invoke(new JSONObject()
                                .put("id", requestId).put("type", "error").put("error", status));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void speechAbort(String requestId) {
            runOnUiThread(new WebViewTask(WebViewActivity.this, requestId, 3));
        }

        /**
         * The languages the device's recognizer supports, asked of it by an ordered broadcast
         * (LanguagesReceiver); replyId gets {languages: [...]} or {error}.
         */
        @JavascriptInterface
        public void speechLanguages(String replyId) {
            // The PluginCall ties the broadcast's answer to replyId: its data when there is some,
            // otherwise an object holding only error.
            com.getcapacitor.PluginCall call = new com.getcapacitor.PluginCall(replyId,
                    (id, data, error) -> sendResult(id, data != null ? data : new com.getcapacitor.JSObject().put("error", error)));
            // The ordered broadcast starts with result code RESULT_OK and no initial data or
            // extras; LanguagesReceiver reads whatever the receivers left.
            sendOrderedBroadcast(new Intent(android.speech.RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), null,
                    new app.core.LanguagesReceiver(call, null), null, RESULT_OK, null, null);
        }

        /**
         * Shows the page's in-app message ({id, style, title, body, buttons}) once per install;
         * false when it showed before or another is on its way. Its state comes as appmint:inapp.
         */
        @JavascriptInterface
        public boolean showInAppMessage(String messageJson) {
            // Malformed JSON answers false, the same as a message that will not show.
            try {
                return InAppManager.show(WebViewActivity.this, inAppSession,
                        InAppMessages.Message.parse(new JSONObject(messageJson)));
            } catch (JSONException e) {
                return false;
            }
        }

        /** Whether on-device text recognition is ready (also sent as appmint:ocr-model). */
        @JavascriptInterface
        public void textModelState(String replyId) {
            // The OCR feature is built and cast on the UI thread, where its first use happens.
            runOnUiThread(() -> ((CallbackFeature) ocrFeature.getValue()).checkModel(replyId));
        }

        // Reminders and alarms (AlarmScheduler; outcomes come as appmint:alarm, AlarmEvents).

        /**
         * Sets the reminder {id, title, body, at (ms), repeat, options} ({"alarm": true} rings);
         * false when it could not be set. An explanation the reminder needs shows once (TaskRunnable kind 20).
         */
        @JavascriptInterface
        public boolean scheduleReminder(String reminderJson) {
            try {
                // id and at are required, and getString or getLong throwing answers false. title
                // and body default to "", and repeat to none.
                JSONObject reminder = new JSONObject(reminderJson);
                JSONObject options = reminder.optJSONObject("options");
                // options are passed on as JSON text, {} when absent.
                String optionsJson = options == null ? "{}" : options.toString();
                boolean set = AlarmScheduler.schedule(WebViewActivity.this, reminder.getString("id"),
                        reminder.optString("title"), reminder.optString("body"), reminder.getLong("at"),
                        reminder.optString("repeat", "none"), optionsJson, ScheduleOptions.DEFAULT);
                // The explanation is chosen from the device's state and from whether this reminder
                // rings as an alarm; NONE shows nothing.
                app.core.ReminderPrompts.Kind kind = app.core.ReminderPrompts.kindFor(WebViewActivity.this,
                        options != null && options.optBoolean("alarm"));
                if (kind != app.core.ReminderPrompts.Kind.NONE) {
                    runOnUiThread(new app.core.TaskRunnable(WebViewActivity.this, 20, kind));
                }
                // The result of schedule is answered unchanged, whether or not an explanation is
                // shown.
                return set;
            } catch (JSONException e) {
                return false;
            }
        }

        @JavascriptInterface
        public void cancelReminder(String id) {
            AlarmScheduler.cancel(WebViewActivity.this, id);
        }

        /** Snoozes (for minutes, 0: the alarm's own) or dismisses the ringing alarm id ("" any); false when none rings. */
        @JavascriptInterface
        public boolean alarmAction(String id, String action, int minutes) {
            // A null id becomes "", meaning any ringing alarm; every action other than snooze
            // dismisses.
            return AlarmRingService.Companion.dispatchAction(minutes, id == null ? "" : id,
                    "snooze".equals(action) ? "snooze" : "dismiss");
        }

        /** "ready", or the first missing requirement (AlarmRingService.readiness). */
        @JavascriptInterface
        public String alarmReadiness() {
            return AlarmRingService.Companion.readiness(WebViewActivity.this);
        }

        /** Opens the setting alarms need: "exact_alarm", "full_screen_intent", "notifications" or "dnd" (Do Not Disturb). */
        @JavascriptInterface
        public void openAlarmSettings(String which) {
            if ("dnd".equals(which)) {
                runOnUiThread(new app.core.TaskRunnable(WebViewActivity.this, 27, new Intent(android.provider.Settings.ACTION_ZEN_MODE_PRIORITY_SETTINGS)));
            }
            // dnd is handled above and leaves kind at -1, so it opens nothing more here. An
            // unknown name also maps to -1 and opens nothing.
            int kind = "exact_alarm".equals(which) ? 13 : "full_screen_intent".equals(which) ? 16
                    : "notifications".equals(which) ? 15 : -1;
            if (kind >= 0) {
                runOnUiThread(new WebViewActionRunnable2(kind, WebViewActivity.this));
            }
        }

        // Device features: answers come as appmint:location, appmint:contacts, appmint:scan, ...

        /** One position for requestId ({accuracy: true} asks GPS), once location is allowed. */
        @JavascriptInterface
        public void enableLocation(String requestId, String options) {
            // Permission first. A refusal answers through appmint:location with requestId quoted
            // as a JSON string and error not-allowed.
            whenAllowed(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    new app.core.DispatchTask(WebViewActivity.this, requestId, options, 11),
                    () -> sendToPage("appmint:location", "onAppMintLocation", "{\"requestId\":" + JSONObject.quote(requestId) + ",\"error\":\"not-allowed\"}"));
        }

        /** Positions for watchId ({enableHighAccuracy, minInterval}) until clearLocationWatch. */
        @JavascriptInterface
        public void watchLocation(String watchId, String options) {
            whenAllowed(android.Manifest.permission.ACCESS_FINE_LOCATION, () -> locationWatches.getValue().watch(watchId, options),
                    () -> sendToPage("appmint:location", "onAppMintLocation", "{\"watchId\":" + JSONObject.quote(watchId) + ",\"error\":\"not-allowed\"}"));
        }

        @JavascriptInterface
        public void clearLocationWatch(String watchId) {
            runOnUiThread(() -> locationWatches.getValue().clear(watchId));
        }

        /** Background location: the watches' positions are also POSTed to url with headers (JSON); blank stops it. */
        @JavascriptInterface
        public void setLocationUpload(String url, String headersJson) {
            JSONObject headers;
            try {
                // Blank or unreadable headers become {}, and a blank or null url clears the upload
                // address. The header config is set before the address.
                headers = new JSONObject(headersJson == null || headersJson.trim().isEmpty() ? "{}" : headersJson);
            } catch (JSONException e) {
                headers = new JSONObject();
            }
            LocationWatches watches = locationWatches.getValue();
            watches.setUploadConfig(new LocationUploader.Config(headers));
            watches.setUploadUrl(url == null || url.trim().isEmpty() ? null : url.trim());
        }

        /** A place of radius metres: entering and leaving it are notified (AppMintGeofenceReceiver). */
        @JavascriptInterface
        public void addGeofence(String id, double latitude, double longitude, float radius) {
            // Expiration -1 keeps the proximity alert until removeGeofence; a refused permission
            // does nothing and tells the page nothing.
            whenAllowed(android.Manifest.permission.ACCESS_FINE_LOCATION, () -> ((android.location.LocationManager) getSystemService(LOCATION_SERVICE))
                    .addProximityAlert(latitude, longitude, radius, -1, AppMintGeofenceReceiver.transitions(WebViewActivity.this, id)), () -> { });
        }

        /**
         * transitions must build the same PendingIntent for id as it did in addGeofence, or
         * removal finds no alert.
         */
        @JavascriptInterface
        public void removeGeofence(String id) {
            ((android.location.LocationManager) getSystemService(LOCATION_SERVICE))
                    .removeProximityAlert(AppMintGeofenceReceiver.transitions(WebViewActivity.this, id));
        }

        /** A page of the phone's contacts ({requestId, contacts} on appmint:contacts), once they may be read. */
        @JavascriptInterface
        public void getContacts(String requestId, int limit, int offset) {
            // Permission is settled on the UI thread; the contacts are then read on a thread named
            // appmint-contacts, off the UI.
            whenAllowed(android.Manifest.permission.READ_CONTACTS,
                    () -> new Thread(() -> new app.core.ContactsFetchTask(WebViewActivity.this, limit, offset, requestId).invoke(), "appmint-contacts").start(),
                    () -> sendContactError(requestId, "not-allowed"));
        }

        // Web Bluetooth: each call (callId) is settled, and device events told, through
        // window.__appmintWebBluetoothEvent (GattManager's eventSink).

        /** navigator.bluetooth.requestDevice(options): scan, then the user picks a device in a chooser. */
        @JavascriptInterface
        public void bluetoothRequestDevice(String callId, String options) {
            // Options default to {}. Unreadable options reject the call as TypeError and a refused
            // scan as NotAllowedError, the error names Web Bluetooth pages expect.
            whenAllowed(scanPermission(), () -> {
                try {
                    getGattManager().requestDevice(callId, new JSONObject(options == null || options.isEmpty() ? "{}" : options));
                } catch (JSONException e) {
                    getGattManager().reject(callId, "TypeError", e.getMessage());
                }
            }, () -> getGattManager().reject(callId, "NotAllowedError", "Bluetooth scanning was denied"));
        }

        @JavascriptInterface
        public void bluetoothConnect(String callId, String deviceId) {
            runOnUiThread(() -> getGattManager().connectDevice(callId, deviceId));
        }

        /** Reads a characteristic; the call settles with its value in base64. */
        @JavascriptInterface
        public void bluetoothRead(String callId, String deviceId, String service, String characteristic) {
            // The read task runs directly on the UI thread through run(); no new thread is
            // started.
            runOnUiThread(() -> new app.core.GattReadTask(WebViewActivity.this, callId, deviceId, service, characteristic, 3).run());
        }

        /** Starts (enable) or stops a characteristic's notifications (characteristicvaluechanged events). */
        @JavascriptInterface
        public void bluetoothNotify(String callId, String deviceId, String service, String characteristic, boolean enable) {
            runOnUiThread(() -> getGattManager().setNotifications(callId, deviceId, service, characteristic, enable));
        }

        @JavascriptInterface
        public void bluetoothDisconnect(String deviceId) {
            runOnUiThread(() -> getGattManager().disconnect(deviceId));
        }

        // Health Connect: each call is answered to its request id.

        /** "available", "update-required" or "unavailable". */
        @JavascriptInterface
        public String healthAvailability() {
            // Answered synchronously; the Health Connect bridge is built on first use on the
            // bridge thread.
            return health.getValue().availability();
        }

        /** Opens Health Connect's settings, or its store page where it is missing (TaskRunnable kind 13). */
        @JavascriptInterface
        public void healthSettings(String requestId) {
            runOnUiThread(new app.core.TaskRunnable(health.getValue(), 13, requestId));
        }

        /** One page of records ({recordType, startTime, endTime, pageToken}), HealthReads. */
        @JavascriptInterface
        public void healthRead(String requestId, String query) {
            // Runs on the bridge thread; HealthReads answers requestId itself.
            HealthReads.read(health.getValue(), requestId, query);
        }

        // NFC (Web NFC): readings go to window.__dispatchNDEFReading, writes and locks end as appmint:nfc.

        @JavascriptInterface
        public void nfcScan() {
            runOnUiThread(() -> nfc().startReading());
        }

        /** Writes the NDEF message {records: [...]} to the next tag; false when the message is malformed. */
        @JavascriptInterface
        public boolean nfcWrite(String messageJson) {
            try {
                // write parses the message on the bridge thread, so malformed JSON, or any runtime
                // failure, answers false before this returns.
                nfc().write(messageJson);
                return true;
            } catch (JSONException | RuntimeException e) {
                return false;
            }
        }

        /** Makes the next tag read-only. */
        @JavascriptInterface
        public void nfcMakeReadOnly() {
            runOnUiThread(() -> nfc().lock());
        }

        @JavascriptInterface
        public void nfcStop() {
            runOnUiThread(() -> nfc().stop());
        }

        /** Scans a code with the camera ({formats: [...]}); the answer comes as appmint:scan. */
        @JavascriptInterface
        public void scanCode(String callbackId, String options) {
            runOnUiThread(new app.core.ActionRunnable2(codeScanner.getValue(), callbackId, options, 2));
        }

        /** File System Access: mode "file" (several with multiple), "directory", or "regrant" of pin; answered through appmint:fs. */
        @JavascriptInterface
        public void fsPick(String requestId, String mode, String pin, boolean multiple) {
            runOnUiThread(() -> getFileAccessController().request(WebViewActivity.this, requestId, mode, pin, multiple));
        }

        /** WebOTP: waits for the one-time code of an SMS (with the user's consent); answered through appmint:otp. */
        @JavascriptInterface
        public void otpRequest(String requestId) {
            // smsConsent is built on the bridge thread here, then the consent flow is posted to
            // the UI thread.
            runOnUiThread(new app.core.TaskRunnable(smsConsent.getValue(), 23, requestId));
        }

        /** Cordova's exec with the token the page got from cordovaToken: the messages queued for the page. */
        @JavascriptInterface
        public String cordovaExec(int token, String service, String action, String callbackId, String arguments)
                throws IllegalAccessException {
            // jsExec checks the token and declares IllegalAccessException for a wrong one, which
            // reaches the caller.
            return cordova.jsExec(token, service, action, callbackId, arguments);
        }

        @JavascriptInterface
        public int cordovaToken() {
            // The token addCapacitorBridges drew at random for this activity; it is the same for
            // every call.
            return cordova.secretToken;
        }

        /** Enters picture-in-picture; true when the activity did. */
        @JavascriptInterface
        public boolean enterPictureInPicture() throws InterruptedException {
            // The bridge thread blocks on the latch until the UI thread has tried
            // picture-in-picture and stored the outcome in entered. The posted task must count the
            // latch down on every path, or this call never returns.
            app.core.ValueRef<Boolean> entered = new app.core.ValueRef<>();
            java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
            runOnUiThread(new app.core.DispatchTask2(entered, new PictureInPictureCall(), latch, WebViewActivity.this));
            latch.await();
            return entered.value;
        }

        @JavascriptInterface
        public void playAudio(String url) {
            runOnUiThread(() -> MediaViews.playAudio(WebViewActivity.this, url));
        }

        @JavascriptInterface
        public void playVideo(String url) {
            runOnUiThread(() -> MediaViews.playVideo(WebViewActivity.this, url));
        }

        /** The document reader over the page: pagesJson is the pages' texts; it opens at the page last read. */
        @JavascriptInterface
        public void openReader(String pagesJson) throws JSONException {
            org.json.JSONArray array = new org.json.JSONArray(pagesJson);
            List<String> pages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                pages.add(array.getString(i));
            }
            runOnUiThread(() -> MediaViews.openReader(WebViewActivity.this, pages));
        }

        /** Sets the PIN that locks the app at its start ("" removes it). */
        @JavascriptInterface
        public void setPinLock(String pin) {
            PinLockActivity.setPin(WebViewActivity.this, pin);
        }

        /** Runs script in the page in the background every intervalMinutes (0 stops it); the last result is kept. */
        @JavascriptInterface
        public void scheduleBackgroundPage(String task, String script, int intervalMinutes) {
            BackgroundPageWorker.schedule(WebViewActivity.this, task, script, intervalMinutes);
        }

        /** {result, at} of the task's last background run, or null. */
        @JavascriptInterface
        public String backgroundResult(String task) {
            return BackgroundPageWorker.lastResult(WebViewActivity.this, task);
        }
    }

    // ---- App features (downloads, dialogs, viewers, reader, screen protection) ----

    /** WebViewActivity's one static flag (nothing sets it). */
    public static boolean staticFlag;
    /** True while the native context menu is being shown for the page. */
    public boolean showingContextMenu;
    /** FLAG_SECURE screen protection and the page it was turned on for. */
    public boolean screenProtected;
    public String protectedUrl;
    /** The page of the document reader on screen. */
    public int currentPageIndex;
    /**
     * One resolver for the activity, used by PageChromeClient for every permission request of the
     * page.
     */
    private final PermissionResolver permissionResolver = new PermissionResolver();

    public static boolean isDataUrl(String url) {
        return FileDownloads.isDataUrl(url);
    }

    /** Mode "open" hands the data URL's file to a viewer app; any other mode saves it to Downloads. */
    public void handleDataUrl(String url, String name, String mode) {
        FileDownloads.handleDataUrl(this, url, name, mode);
    }

    /** The file name a download would get from its URL, Content-Disposition and MIME type. */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        // With no Content-Disposition, a URL ending in /report.pdf and type application/pdf gives
        // report.pdf.
        return android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public void startDownload(String url, String mimeType, String fileName) {
        FileDownloads.start(this, url, mimeType, fileName);
    }

    public void startDownload(String url, String fileName) {
        // A null MIME type leaves the type for FileDownloads to work out.
        startDownload(url, null, fileName);
    }

    /**
     * Tells the page: calls window[callback](data) when the page defines it, and dispatches the
     * CustomEvent event with data as its detail. json is the data as JSON text.
     */
    public void sendToPage(String event, String callback, String json) {
        dispatchJsEvent(event, callback, json);
    }

    public void dispatchJsEvent(String event, String callback, String json) {
        // The event and callback names are quoted as JS strings, but json is pasted in raw, so it
        // must be a valid JS expression. A callback that throws does not stop the CustomEvent. For
        // instance appmint:reward with {"type":"rewarded"} calls onAppMintReward(d) if defined,
        // then dispatches the event with detail d.
        String script = "(function(d){try{if(typeof window[" + org.json.JSONObject.quote(callback)
                + "]==='function')window[" + org.json.JSONObject.quote(callback) + "](d);}catch(e){}"
                + "window.dispatchEvent(new CustomEvent(" + org.json.JSONObject.quote(event)
                + ",{detail:d}));})(" + json + ");";
        // Posted to the UI thread, where evaluateJavascript has to run; nothing happens when there
        // is no WebView.
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public PermissionResolver getPermissionResolver() {
        return permissionResolver;
    }

    /** Names the page feature that a WebView permission request asks for. */
    public static final class PermissionResolver {
        public String resolve(String origin, String resource) {
            // Unknown resources throw; onPermissionRequest catches that and skips the resource.
            switch (resource) {
                case android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE: return "video-capture";
                case android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE: return "audio-capture";
                case android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID: return "protected-media-id";
                case android.webkit.PermissionRequest.RESOURCE_MIDI_SYSEX: return "midi-sysex";
                default: throw new IllegalArgumentException("unknown resource " + resource + " from " + origin);
            }
        }
    }

    /**
     * Shows page index of the document reader: its text, "n / total", the seek bar and the percent
     * read; with remember, the page is kept in prefs ("reader_page") for the next start.
     */
    public static void showPage(java.util.List pages, WebViewActivity activity, android.widget.TextView pageView,
            android.content.SharedPreferences prefs, android.widget.TextView counter, android.widget.SeekBar seekBar,
            android.widget.TextView progress, int index, boolean remember) {
        // Out-of-range indexes are ignored, so seek bar and swipe callers need not clamp.
        if (index < 0 || index >= pages.size()) {
            return;
        }
        activity.currentPageIndex = index;
        pageView.setText(String.valueOf(pages.get(index)));
        counter.setText((index + 1) + " / " + pages.size());
        // The bar runs from 0 to size-1, so its progress equals the page index.
        seekBar.setMax(pages.size() - 1);
        seekBar.setProgress(index);
        // Percent read counts the page shown: index 2 of 8 pages gives 3*100/8 = 37% with integer
        // division.
        progress.setText(((index + 1) * 100 / pages.size()) + "%");
        if (remember) {
            prefs.edit().putInt("reader_page", index).apply();
        }
    }

    /** Renders page index of the PDF viewer into view and labels it "n / count"; other indexes are ignored. */
    public static void renderPdfPage(android.graphics.pdf.PdfRenderer renderer, app.core.ShareRequest page,
            android.widget.TextView label, WebViewActivity activity, app.core.ZoomImageView view, int index) {
        // An index outside the document is ignored, and neither the view nor page.value changes.
        if (index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        // try-with-resources closes the page, since PdfRenderer allows only one open page at a
        // time.
        try (android.graphics.pdf.PdfRenderer.Page pdfPage = renderer.openPage(index)) {
            // Rendered at twice the screen width so zooming stays sharp; the height keeps the
            // page's ratio. A 595x842 page on a 1080 px screen gives 2160x3056, and Math.max
            // guards against a 0 size.
            int width = activity.getResources().getDisplayMetrics().widthPixels * 2;
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                    android.graphics.Bitmap.Config.ARGB_8888);
            // The bitmap is filled white first, because the page render leaves unpainted areas
            // transparent.
            bitmap.eraseColor(android.graphics.Color.WHITE);
            pdfPage.render(bitmap, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        }
        // page.value records the shown index for the viewer's navigation.
        page.value = index;
        label.setText((index + 1) + " / " + renderer.getPageCount());
    }

    // ---- The activity's own members: layout, page loading, navigation and menu,
    // ads in automatic mode, purchases, page replies and the feature objects ----

    /** Holds the WebView, the error page, the loading overlay and the native overlays. */
    public FrameLayout rootLayout;
    public View errorLayout;
    public TextView errorText;
    public View loadingOverlay;
    /** The start screen (the app's name) until the first page shows. */
    public View splashView;
    /** The view whose click sound plays for a native menu tap. */
    public View clickSoundView;
    /** The page's fullscreen video over everything: its container, view, end callback and the orientation it replaced. */
    public ViewGroup overlayContainer;
    public View overlayView;
    public WebChromeClient.CustomViewCallback overlayCallback;
    /**
     * Typed Object so it can hold the Integer from getRequestedOrientation or stay null;
     * onHideCustomView checks for Integer.
     */
    public Object overlayOrientation;
    /** The start screen is fading out; a theme change met meanwhile waits in updatePending. */
    public boolean isHiding;
    public boolean updatePending;
    public boolean pendingDarkTheme;
    /** The open navigation menu and whether it is on its way out. */
    public LinearLayout menuPanel;
    public boolean menuClosing;
    public boolean isFullscreen;
    public boolean isPaused;
    /**
     * resumedOnce tells the first onResume after onCreate apart from later returns to the app.
     */
    public boolean resumedOnce;

    /** The page load in flight: its URL, whether anything answered, and its timeout. */
    public Runnable loadTimeoutTask;
    public boolean isLoading;
    public String loadingUrl;
    public boolean hasResponse;
    public boolean pageLoaded;
    /** Scripts and other work asked for before the page had loaded; they run once it has. */
    public final List<String> pendingScripts = new ArrayList<>();
    public final List<ReceiverFunction> pendingTasks = new ArrayList<>();
    /**
     * The number of automatic retries so far, compared against AUTO_RETRIES; resetState sets it.
     */
    public int retryCount;
    public boolean isRetrying;
    /**
     * Main-thread handler for posted and delayed UI work; onDestroy removes everything still
     * queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Ads in automatic mode: consent given, the loaded ads and the interstitial gap. */
    public boolean consentEnabled;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public RewardedAd appOpenRewardedAd;
    public boolean appOpenRewardedPending;
    public long appOpenRewardedRequestedAt;
    /**
     * Stamped in showInterstitialAd; with interstitialCooldownMs it sets the 60 s gap between
     * automatic interstitials.
     */
    public long lastInterstitialShownAt;
    public long interstitialCooldownMs = 60000L;

    /** Text to speech and the texts waiting to be spoken. */
    public final List<String> speechQueue = new ArrayList<>();
    public TextToSpeech textToSpeech;
    /**
     * speechReady is read and written under the speechQueue lock, since speak can race the
     * engine's init callback.
     */
    public boolean speechReady;

    /** Page requests waiting on a picker, and the pickers. */
    public String pendingFolderRequest;
    public String pendingContactRequest;
    /**
     * The WebView's pending file chooser callback. It must get exactly one onReceiveValue, null
     * included, before the next chooser opens.
     */
    public ValueCallback<Uri[]> folderCallback;
    /**
     * Each launcher starts its picker under its own request code, which onActivityResult switches
     * on.
     */
    public final ResultLauncher folderPickerLauncher = new ResultLauncher(FOLDER_PICKER);
    public final ResultLauncher folderAccessLauncher = new ResultLauncher(FOLDER_ACCESS);
    public final ResultLauncher contactPickerLauncher = new ResultLauncher(CONTACT_PICKER);
    public final ResultLauncher fileAccessLauncher = new ResultLauncher(FILE_ACCESS);
    public final ResultLauncher smsConsentLauncher = new ResultLauncher(SMS_CONSENT);

    /** Files the app was opened with, until the page takes them. */
    public final List<Uri> openedFiles = new ArrayList<>();
    /** The What's New card waits for the first page after an update. */
    public boolean pendingWhatsNew;
    /**
     * Built the first time getValue is called, never at activity start.
     */
    public final Lazy<Object> statsHelper = LazyKt.lazy(() -> new StatsHelper(this));
    /** Answers the page's requests first: the bundled assets (AssetClient). */
    public WebViewClient delegateClient;
    /**
     * Null until handleDelayedStart creates it, and only when billing is enabled.
     */
    public BillingManager billingManager;
    /** The feature objects, each built the first time it is used. */
    public final Lazy<Object> callbackCoordinator = lazyOf(new WebViewLambda(0, this));
    public final Lazy<Object> adblockHosts = lazyOf(new WebViewLambda(1, this));
    public final Lazy<Object> passkeyBridge = lazyOf(new WebViewLambda(2, this));
    public final Lazy<Object> adManager = lazyOf(new WebViewLambda(11, this));
    public final Lazy<Object> activitySupport = lazyOf(new WebViewLambda(12, this));
    public final Lazy<Object> ocrFeature = lazyOf(new WebViewActivitySupplier(0, this));
    public final Lazy<Object> actionHandler = lazyOf(new WebViewActivitySupplier(1, this));
    public final Lazy<Object> bleSensors = lazyOf(new WebViewActivitySupplier(2, this));
    public final Lazy<Object> actionFeature = lazyOf(new WebViewActivitySupplier(3, this));
    public final Lazy<Object> configFeature = lazyOf(new WebViewActivitySupplier(14, this));
    public final Lazy<Object> pdfExporter = lazyOf(new WebViewActionSupplier(0, this));
    public final Lazy<Object> downloadHelper = lazyOf(new WebViewActionSupplier(1, this));
    public final Lazy<Object> gattManager = lazyOf(new WebViewActionSupplier(2, this));
    public final Lazy<Object> codeScanner = lazyOf(new WebViewActionSupplier(3, this));
    public final Lazy<Object> extension = lazyOf(new WebViewActionSupplier(14, this));
    public final Lazy<Object> speechPlugin = lazyOf(new LazyProvider(0, this));
    public final Lazy<Object> growth = lazyOf(new LazyProvider(1, this));
    public final Lazy<Object> ratePromptController = lazyOf(new WebViewLambda(8, this));
    public final Lazy<Object> refresh = lazyOf(new WebViewActivitySupplier(9, this));
    /** Events of the page's plugin calls, in order (WebViewCallbacks kind 1). */
    public final kotlinx.coroutines.channels.Channel<app.core.ChannelEvent> eventChannel =
            kotlinx.coroutines.channels.ChannelKt.Channel(kotlinx.coroutines.channels.Channel.UNLIMITED,
                    kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);

    /**
     * Wraps a factory in a Kotlin lazy, which is synchronized by default, so a feature is built
     * once even when two threads ask first.
     */
    static Lazy<Object> lazyOf(ReceiverFunction factory) {
        return LazyKt.lazy(factory::invoke);
    }

    public AdManager adManager() {
        return (AdManager) adManager.getValue();
    }

    public app.core.BleSensorBridge bleBridge() {
        return (app.core.BleSensorBridge) bleSensors.getValue();
    }

    public app.core.GattManager getGattManager() {
        return (app.core.GattManager) gattManager.getValue();
    }

    public GrowthController growth() {
        return (GrowthController) growth.getValue();
    }

    public FirebaseAnalyticsBridge analytics() {
        // Analytics come from GrowthController's own lazy, so asking for analytics also builds the
        // growth controller.
        return (FirebaseAnalyticsBridge) growth().analytics.getValue();
    }

    public SpeechRecognitionPlugin getSpeechPlugin() {
        return (SpeechRecognitionPlugin) speechPlugin.getValue();
    }

    // -- Layout and start --

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * The WebView (hidden until its first page has loaded) under the error page, the loading
     * overlay and the start screen, all in rootLayout.
     */
    View buildLayout() {
        rootLayout = new FrameLayout(this);
        // INVISIBLE rather than GONE, so the WebView keeps its size and can lay out the first page
        // while hidden.
        webView.setVisibility(View.INVISIBLE);
        // Children stack in the order they are added: WebView, error page, loading overlay,
        // splash. Each later one covers the ones before it.
        rootLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout error = new LinearLayout(this);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        errorText = new TextView(this);
        errorText.setGravity(Gravity.CENTER);
        Button retry = new Button(this);
        retry.setText(UiString.RETRY.text());
        retry.setOnClickListener(view -> new WebViewTasks(6, this).run());
        error.addView(errorText);
        error.addView(retry);
        error.setVisibility(View.GONE);
        errorLayout = error;
        rootLayout.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout overlay = new FrameLayout(this);
        overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so taps on the overlay are taken here instead of reaching the page under it.
        overlay.setClickable(true);
        loadingOverlay = overlay;
        rootLayout.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView splash = new TextView(this);
        splash.setText(config.appName);
        splash.setTextSize(28f);
        splash.setGravity(Gravity.CENTER);
        splashView = splash;
        rootLayout.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted, so the splash animation starts after onCreate has returned and the view is
        // attached.
        handler.post(new app.core.DispatchRunnable2(splash, 25, config.getSplashAnimation()));
        // A configured splash video gets its own frame over the splash text.
        if (!config.getSplashVideo().isEmpty()) {
            startSplashVideo(config.getSplashVideo());
        }
        if (!config.getQuickAction().isEmpty()) {
            TextView quick = new TextView(this);
            quick.setText("★");
            quick.setTextSize(24f);
            quick.setGravity(Gravity.CENTER);
            quick.setBackgroundColor(Color.parseColor(config.getDefaultAppBarColor(this)));
            // A 56 dp square: 168 px at density 3, with a margin of a third of that (56 px) on
            // each side.
            int size = (int) (56 * getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(size / 3, size / 3, size / 3, size / 3);
            quick.setOnClickListener(view -> handler.post(new WebViewActionRunnable2(11, this)));
            // Index 1 places the button just above the WebView but under the error page, overlay
            // and splash.
            rootLayout.addView(quick, 1, params);
        }
        // Fullscreen video is added straight into rootLayout, over everything added so far.
        overlayContainer = rootLayout;
        clickSoundView = rootLayout;
        // withBars may wrap rootLayout in a column; the inset listener goes on whichever view
        // becomes the content.
        contentRoot = withBars(rootLayout);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(contentRoot, new app.core.InsetsListener(true));
        return contentRoot;
    }

    /**
     * Start work that waits for the first frame: purchases held, consent and ads, push
     * (registration and the notification permission), the error monitor and the launcher shortcuts.
     */
    public void handleDelayedStart() {
        // This runs after the first frame, so a finishing activity skips all of it.
        if (isFinishing()) {
            return;
        }
        // The null check keeps a single billing manager even if this runs again.
        if (config.billingEnabled && billingManager == null) {
            billingManager = new BillingManager(this, config, new com.android.billingclient.api.BillingClient());
            billingManager.resultListener = state -> {
                // The billing callbacks forward to the UI thread with runOnUiThread and return
                // Unit for Kotlin.
                runOnUiThread(new app.core.DeferredCallback(this, (Boolean) state, 1));
                return kotlin.Unit.INSTANCE;
            };
            billingManager.messageCallback = text -> {
                runOnUiThread(new WebViewTask3(this, (String) text, 2));
                return kotlin.Unit.INSTANCE;
            };
            billingManager.onError = new WebViewCallbacks(5, this);
            billingManager.queryPurchases();
        }
        if (config.adsEnabled) {
            if (config.rewardedAdsEnabled) {
                // The app-open rewarded ad: shown now if loaded, else once the first rewarded ad loads.
                new WebViewTasks(1, this).run();
            }
            // With consent already given, ads go on at once; otherwise the consent step is posted
            // to the handler.
            if (ConsentManager.canRequestAds(this)) {
                applyConsent();
            } else {
                handler.post(new WebViewActionRunnable(3, this));
            }
        }
        if (config.pushEnabled) {
            ((ActionFeature) actionFeature.getValue()).start();
        }
        ((com.dorletec.template.support.ActivitySupport) activitySupport.getValue()).start();
        ((ConfigFeature) configFeature.getValue()).apply();
        // The launcher icons are set by a task started through Scheduler on a thread named
        // launcher-icons.
        app.core.Scheduler.startThread("launcher-icons", 0, new app.core.ActionTask(this, config,
                (LauncherSetup.Callback) LauncherSetup::apply, new LauncherIcons.Request("site", config.appName), 0), 23);
        if (config.growthEnabled) {
            growth().start();
        }
    }

    /** The user allowed ads in the consent question (or the consent SDK already allows them). */
    public void applyConsent() {
        consentEnabled = true;
        continueLoading();
    }

    /** Goes on after the consent question, answered either way: ads load only where allowed. */
    public void continueLoading() {
        handler.post(new WebViewActionRunnable(2, this));
    }

    /**
     * Ads may be loaded: the user consented and no ad-free purchase is held (the consent SDK's
     * answer is asked for when they load, loadAds).
     */
    public boolean canLoadAds() {
        return consentEnabled && !isAdFree();
    }

    // -- Page loading, error page and retry --

    /** Tracks the main-frame load: timeout, error page, retries, page scripts. */
    final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Subframe navigations always stay in the WebView, and so do main-frame links of the
            // app. Any other main-frame link is handed to another app; if none takes it,
            // openExternal answers false and the WebView loads it after all.
            return !request.isForMainFrame() ? false : !opensInApp(request.getUrl().toString())
                    && openExternal(request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Blocked hosts and their subdomains get an empty text/plain response, so the request
            // succeeds with no content.
            if (isBlockedHost(request.getUrl().getHost())) {
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            }
            // Everything else goes to AssetClient, which serves the bundled assets or returns
            // null.
            return delegateClient.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load resets the load flags and replaces any earlier timeout, so only the
            // latest load can time out.
            isLoading = true;
            loadingUrl = url;
            hasResponse = false;
            pageLoaded = false;
            if (loadTimeoutTask != null) {
                handler.removeCallbacks(loadTimeoutTask);
            }
            loadTimeoutTask = new WebViewTask2(WebViewActivity.this, url, 0);
            // The timeout fires 45 s from now unless onPageFinished or resetNavigationState
            // removes it first.
            handler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT_MS);
            handler.post(new FullscreenTask(WebViewActivity.this, url, config.isProtectedPage(url)));
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // The new page's first frame is visible, so the load counts as having answered.
            hasResponse = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // AssetClient records currentUrl first; this happens even for a failed load, before
            // the error check below.
            delegateClient.onPageFinished(view, url);
            if (loadTimeoutTask != null) {
                handler.removeCallbacks(loadTimeoutTask);
                loadTimeoutTask = null;
            }
            // onPageFinished also follows an error, so a failed load is told apart by the visible
            // error page.
            boolean failed = errorLayout.getVisibility() == View.VISIBLE;
            isLoading = false;
            hasResponse = true;
            pageLoaded = !failed;
            if (failed) {
                return;
            }
            injectPageScripts();
            // Queued work runs only after a successful load. pendingTasks is copied and cleared
            // before any task runs, so work a task queues again waits for the next load instead of
            // changing the list mid-loop.
            for (String script : new ArrayList<>(pendingScripts)) {
                view.evaluateJavascript(script, null);
            }
            pendingScripts.clear();
            List<ReceiverFunction> waiting = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
            for (ReceiverFunction task : waiting) {
                task.invoke();
            }
            if (isRetrying) {
                new WebViewActionRunnable(1, WebViewActivity.this).run();
            }
            new WebViewTasks(5, WebViewActivity.this).run();
            new WebViewLambda(7, WebViewActivity.this).call();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors of images, scripts and frames are ignored; only the main page can bring up
            // the error page.
            if (!request.isForMainFrame()) {
                return;
            }
            // Up to AUTO_RETRIES delayed retries, 2000 ms times the count: 2 s after the first
            // failure, 4 s after the second. The error page shows in the meantime and stays after
            // the last.
            if (retryCount < AUTO_RETRIES) {
                retryCount++;
                handler.postDelayed(new WebViewActionRunnable2(3, WebViewActivity.this), 2000L * retryCount);
            }
            // Having no network at all picks the no-connection text over the general failure text.
            showErrorPage(!isOnline());
        }
    }

    /** Fullscreen video, progress, the page's JS dialogs and its camera and microphone requests. */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            // Returning true means the app shows its own dialog and has to settle result itself.
            new app.core.ActionRunner(WebViewActivity.this, null, message, UiString.OK.text(),
                    (app.core.DialogCallback) choice -> new app.core.DialogClickHandler(3, result).onClick(null, choice), 0).run();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
            new app.core.AlertDialogTask(WebViewActivity.this, null, message, UiString.OK.text(),
                    choice -> {
                        // Only choice 2 confirms; every other answer cancels, so confirm() in the
                        // page returns false.
                        if (choice == 2) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }, UiString.CANCEL.text()).run();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                android.webkit.JsPromptResult result) {
            android.widget.EditText input = new android.widget.EditText(WebViewActivity.this);
            input.setText(defaultValue);
            // Back and outside taps cancel too, so prompt() in the page still gets an answer
            // (null) when the dialog is left.
            DialogTheme.createAlertDialogBuilder(WebViewActivity.this).setMessage(message).setView(input)
                    .setPositiveButton(UiString.OK.text(), (dialog, which) -> result.confirm(input.getText().toString()))
                    .setNegativeButton(UiString.CANCEL.text(), (dialog, which) -> result.cancel())
                    .setOnCancelListener(dialog -> result.cancel()).show();
            return true;
        }

        /** Grants the page the camera or microphone once the app holds the matching permission. */
        @Override
        public void onPermissionRequest(android.webkit.PermissionRequest request) {
            // Resources are handled one by one; resources the resolver does not know are skipped.
            for (String resource : request.getResources()) {
                String feature;
                try {
                    feature = permissionResolver.resolve(request.getOrigin().toString(), resource);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                // Protected media and MIDI need no Android permission and are granted at once;
                // camera and microphone wait for the matching runtime permission.
                String permission = feature.equals("video-capture") ? android.Manifest.permission.CAMERA
                        : feature.equals("audio-capture") ? android.Manifest.permission.RECORD_AUDIO : null;
                if (permission == null) {
                    request.grant(new String[]{resource});
                    continue;
                }
                askPermission(permission, granted -> {
                    if (Boolean.TRUE.equals(granted)) {
                        request.grant(new String[]{resource});
                    } else {
                        request.deny();
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
        }

        /** A file input of the page: the system picker for its types, or the folder picker (WebViewActionSupplier kind 9) for a folder input. */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A chooser still waiting is answered with null first, because the WebView expects
            // every callback to be completed.
            if (folderCallback != null) {
                folderCallback.onReceiveValue(null);
            }
            folderCallback = callback;
            if (params.getMode() == FileChooserParams.MODE_OPEN_FOLDER) {
                new WebViewActionSupplier(9, WebViewActivity.this).provide();
                return true;
            }
            try {
                // The WebView builds the picker intent from the input's accept types. If it cannot
                // be started, the callback is dropped and false leaves the input to the WebView.
                folderPickerLauncher.start(params.createIntent(), null);
                return true;
            } catch (Exception e) {
                folderCallback = null;
                return false;
            }
        }

        /** The page's console goes to the developer panel's console while one is open. */
        @Override
        public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
            if (devPanel != null) {
                devPanel.consoleLog.add(message.message(), message.messageLevel() == android.webkit.ConsoleMessage.MessageLevel.ERROR);
                devPanel.renderConsole();
            }
            // false keeps the WebView's own console handling as well.
            return false;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 30 or more counts as an answer, the same as onPageCommitVisible.
            if (newProgress >= 30) {
                hasResponse = true;
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one fullscreen view at a time; a second one is turned down at once by telling
            // the WebView it is hidden.
            if (overlayView != null) {
                callback.onCustomViewHidden();
                return;
            }
            overlayView = view;
            overlayCallback = callback;
            // The current orientation is remembered and replaced by sensor rotation, so fullscreen
            // video can turn to landscape.
            overlayOrientation = getRequestedOrientation();
            view.setBackgroundColor(Color.BLACK);
            overlayContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onHideCustomView() {
            View view = overlayView;
            if (view == null) {
                return;
            }
            // Restores the remembered orientation, or UNSPECIFIED when none was stored.
            setRequestedOrientation(overlayOrientation instanceof Integer ? (Integer) overlayOrientation
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            new WebViewActionRunnable2(5, WebViewActivity.this).run();
            // The view is handed to a task posted 220 ms later, after the step above has run.
            handler.postDelayed(new WebViewActivityRunnable(WebViewActivity.this, view, 0), 220L);
        }
    }

    /** The page scripts: video first frames, push, ads and growth (each does nothing when injected twice). */
    public void injectPageScripts() {
        // Runs after every successful load, because each navigation starts a fresh page without
        // the earlier scripts.
        webView.evaluateJavascript(VideoFirstFrameScript.getScript(), null);
        if (config.pushEnabled) {
            webView.evaluateJavascript(PushNotifier.INSTANCE.getBridgeScript(), null);
        }
        if (config.adsEnabled) {
            webView.evaluateJavascript(AdManager.AdHelpers.getScript(), null);
        }
        if (config.growthEnabled) {
            webView.evaluateJavascript(GrowthController.GrowthScript.buildScript(config.getGrowth()), null);
        }
    }

    /** Shows the error page in place of the WebView; offline says there is no connection. */
    public void showErrorPage(boolean offline) {
        // isRetrying is cleared too, so a retry that fails again does not run the retry success
        // step at the next finished load.
        isLoading = false;
        isRetrying = false;
        errorText.setText(offline ? UiString.NO_CONNECTION.text() : UiString.PAGE_LOAD_FAILED.text());
        webView.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        hideLoadingOverlay();
    }

    /**
     * Gives the page area back to the WebView for a new load: the loading overlay covers it, and
     * the WebView itself shows once the page has loaded (WebViewTasks kind 5).
     */
    public static void showWebView(WebViewActivity activity) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.webView.setVisibility(View.INVISIBLE);
        activity.loadingOverlay.setVisibility(View.VISIBLE);
    }

    /** Forgets the load that failed, so the retry starts a fresh one. */
    public static void resetNavigationState(WebViewActivity activity) {
        if (activity.loadTimeoutTask != null) {
            activity.handler.removeCallbacks(activity.loadTimeoutTask);
            activity.loadTimeoutTask = null;
        }
        activity.isLoading = false;
        activity.hasResponse = false;
        activity.pageLoaded = false;
        // stopLoading ends the failed load before the loading overlay comes back.
        activity.webView.stopLoading();
        showWebView(activity);
    }

    /** After a load that worked: retries counted from retries again, no retry in progress. */
    public void resetState(int retries) {
        retryCount = retries;
        isRetrying = false;
    }

    /** Loads again the page that failed, or the start page when none was loading. */
    public void reloadCurrentPage() {
        // loadingUrl keeps the URL of the load that failed, so a retry loads that page rather than
        // the last one that worked.
        String url = loadingUrl != null ? loadingUrl : currentUrl;
        webView.loadUrl(url != null ? url : startPage());
    }

    public void reloadPage() {
        // reload() repeats the WebView's current entry. After an error, or when nothing has loaded
        // yet, the failed or start page is loaded by URL instead.
        if (webView.getUrl() != null && errorLayout.getVisibility() != View.VISIBLE) {
            webView.reload();
        } else {
            reloadCurrentPage();
        }
    }

    public String startPage() {
        return startPage(config);
    }

    /** The configured site, or the bundled page when none is configured. */
    static String startPage(AppConfig config) {
        return config.siteUrl.isEmpty() ? BUNDLED_PAGE : config.siteUrl;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public void hideLoadingOverlay() {
        loadingOverlay.setVisibility(View.GONE);
    }

    /** The first page shows: the start screen fades out, then the engagement check runs. */
    public void onContentShown() {
        View splash = splashView;
        // isHiding stops a second call from starting the fade again, and makes theme changes wait
        // until the fade is over.
        if (splash != null && splash.getVisibility() == View.VISIBLE && !isHiding) {
            handler.postDelayed(new WebViewActionRunnable2(14, this), 3000L);
            isHiding = true;
            splash.animate().alpha(0f).setDuration(300L)
                    .withEndAction(new WebViewActivityRunnable(this, splash, 2)).start();
        }
        if (pendingWhatsNew || config.getRatePrompt() != null) {
            // The engagement check starts only when there is something to show: a What's New card
            // or a rate prompt.
            retryEngagementCheck(0, this);
        }
    }

    /** The theme change that waited for the start screen to go. */
    public void applyUpdate() {
        applyTheme(pendingDarkTheme);
    }

    /**
     * Asks the page whether it is busy (a dialog or input in use), up to 5 times a few seconds
     * apart, before the What's New card or the rate prompt may show (EngagementValueCallback).
     */
    public static void retryEngagementCheck(int attempt, WebViewActivity activity) {
        // Gives up after five checks, or as soon as the activity is finishing.
        if (attempt >= 5 || activity.isFinishing()) {
            return;
        }
        // The script returns true while a <dialog open> exists or focus is in an input, textarea
        // or editable element. The first check waits 1.5 s and later ones 4 s.
        activity.handler.postDelayed(() -> activity.webView.evaluateJavascript(
                "(function(){var a=document.activeElement;return !!(document.querySelector('dialog[open]')"
                        + "||(a&&(a.tagName==='INPUT'||a.tagName==='TEXTAREA'||a.isContentEditable)));})()",
                new EngagementValueCallback(attempt + 1, activity)), attempt == 0 ? 1500L : 4000L);
    }

    /**
     * Counts this start for the rate prompt (rate_opens), and tells whether it is the first since
     * an update (What's New); the first start after install only notes the version.
     */
    boolean hasNewVersion() {
        android.content.SharedPreferences prefs = getSharedPreferences("appmint_engagement", MODE_PRIVATE);
        // Every onCreate adds one to rate_opens.
        prefs.edit().putInt("rate_opens", prefs.getInt("rate_opens", 0) + 1).apply();
        try {
            long current = app.core.PackageInfoHelper.getPackageInfo(this).getLongVersionCode();
            // On first install, seen is -1, so the version is stored and false is answered. After
            // an update from version 41 to 42, seen 41 is below 42, so the answer is true when a
            // What's New is configured. This method never raises the stored version later.
            long seen = prefs.getLong("whats_new_seen_vc", -1L);
            if (seen < 0) {
                prefs.edit().putLong("whats_new_seen_vc", current).apply();
            }
            return seen >= 0 && seen < current && config.getWhatsNew() != null;
        } catch (Exception e) {
            // A failure reading the package version means no What's New.
            return false;
        }
    }

    // -- Theme and fullscreen --

    /** A custom theme: the app bar colour is set in the config. */
    public boolean hasCustomTheme() {
        return !config.getAppBarColor().isEmpty();
    }

    public boolean followsSystemTheme() {
        return config.followSystemTheme();
    }

    /** Colours the system bars, edge to edge; while the start screen fades out, the change waits. */
    public void applyTheme(boolean dark) {
        // While the splash fades, only the latest requested theme is kept; applyUpdate applies it
        // afterwards.
        if (isHiding) {
            pendingDarkTheme = dark;
            updatePending = true;
            return;
        }
        int color;
        try {
            // The custom bar colour is used only when the app does not follow the system theme. A
            // colour parseColor cannot read falls back to the default.
            color = Color.parseColor(hasCustomTheme() && !followsSystemTheme() ? config.getAppBarColor()
                    : config.getDefaultAppBarColor(this));
        } catch (RuntimeException e) {
            color = Color.parseColor(config.getDefaultAppBarColor(this));
        }
        boolean darkBars = dark || isDarkColor(color);
        BarStyle style = new BarStyle(1, color, color);
        new EdgeToEdgeStyler(0).applyBarStyle(style, style, getWindow(), rootLayout, darkBars, darkBars);
        contentRoot.setBackgroundColor(color);
    }

    static boolean isDarkColor(int color) {
        // Relative luminance weights applied to the 0-255 channels: #3F51B5 gives about 0.33
        // (dark), white gives 1.0 (light).
        return (Color.red(color) * 0.2126 + Color.green(color) * 0.7152 + Color.blue(color) * 0.0722) / 255.0 < 0.5;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.post(new WebViewTasks(2, this));
    }

    public void applyFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        applyFullscreen(fullscreen);
    }

    // -- Lifecycle --

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Only returns to the app get this work: the first onResume after onCreate skips it.
        if (resumedOnce) {
            handler.post(new WebViewTasks(4, this));
            // isInitialized avoids building AdManager just to check for an app-open ad.
            if (adManager.isInitialized()) {
                adManager().maybeShowAppOpen();
            }
        }
        resumedOnce = true;
        webView.onResume();
        // Dialogs shown from elsewhere find the foreground activity through this weak reference,
        // which does not keep the activity alive.
        DialogPresenter.currentActivity = new java.lang.ref.WeakReference<>(this);
        // The in-app state listener is set again on each resume, so it always points at the
        // activity in front.
        InAppManager.stateListener = state -> {
            dispatchJsEvent("appmint:inapp", "onAppMintInApp", state.toString());
            return kotlin.Unit.INSTANCE;
        };
        InAppManager.showQueued(this, inAppSession);
    }

    @Override
    protected void onPause() {
        // Cleared only when it still points here, so a newer activity's reference is left alone.
        if (DialogPresenter.currentActivity != null && DialogPresenter.currentActivity.get() == this) {
            DialogPresenter.currentActivity = null;
        }
        isPaused = true;
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every pending runnable is dropped first, so no posted task runs against the torn-down
        // activity.
        handler.removeCallbacksAndMessages(null);
        // Only features that were built are stopped; isInitialized keeps teardown from building
        // them.
        if (adManager.isInitialized()) {
            new app.core.RunnableTask(5, adManager()).run();
        }
        if (activitySupport.isInitialized()) {
            ((com.dorletec.template.support.ActivitySupport) activitySupport.getValue()).stop();
        }
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        if (pluginThread != null) {
            pluginThread.quitSafely();
        }
        if (devPanel != null && devPanel.relay != null) {
            devPanel.relay.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on.
        setIntent(intent);
        String link = deepLink(intent);
        // A Facebook sign-in return is taken only when the growth controller exists; otherwise it
        // is loaded like any other link.
        if (link != null && link.startsWith(FacebookLoginBridge.RETURN_URL) && growth.isInitialized()) {
            takeLoginReturn(Uri.parse(link));
        } else if (link != null) {
            handler.post(new WebViewTask3(this, link, 3));
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (Intent.ACTION_SEND.equals(intent.getAction()) && text != null) {
            handler.post(new WebViewTask3(this, text, 4));
        }
        // A file opened while a page is up is handed over at once; otherwise it waits in
        // openedFiles.
        if (takeOpenedFile(intent) && pageLoaded) {
            new LazyProvider(7, this).invoke();
        }
        takeAlarmAlert(intent);
        PushMessagingService.opened(this, intent);
    }

    /** A file (content or file uri) the app was opened with, kept for the page; true when there was one. */
    boolean takeOpenedFile(Intent intent) {
        Uri uri = intent.getData();
        // For ACTION_SEND the file comes in EXTRA_STREAM, not in the intent's data.
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // Only content and file URIs count; a shared http link is not taken as a file.
        if (uri == null || !("content".equals(uri.getScheme()) || "file".equals(uri.getScheme()))) {
            return false;
        }
        openedFiles.add(uri);
        return true;
    }

    /** Files the app was opened with go to the page once it has loaded (AppMint.__collectOpenedFiles). */
    public void handleDeferredAction() {
        if (!openedFiles.isEmpty()) {
            new WebViewTasks(0, this).run();
        }
    }

    /** The opened files, [{uri, name, type}], each handed over once. */
    public String takeOpenedFiles() {
        org.json.JSONArray files = new org.json.JSONArray();
        for (Uri uri : openedFiles) {
            try {
                // put with a null value leaves the key out, so an unknown type (or name) is simply
                // missing from the entry.
                files.put(new JSONObject().put("uri", uri.toString()).put("name", uri.getLastPathSegment())
                        .put("type", getContentResolver().getType(uri)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        openedFiles.clear();
        return files.toString();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key opens the navigation menu and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // -- Links, deep links and incoming data --

    /** A link stays in the WebView when it is the bundled page or on the start site's domain. */
    public boolean opensInApp(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Non-web schemes such as mailto, tel or intent always leave the app.
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
            return false;
        }
        if (url.startsWith(ASSETS_ORIGIN + "/")) {
            return true;
        }
        return DomainUtils.isSameRegistrableDomain(Uri.parse(startPage()).getHost(), uri.getHost());
    }

    /** Hands url to another app; false when none can take it. */
    public boolean openExternal(String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            // Any failure, not only a missing browser, shows the no-browser toast and answers
            // false.
            app.core.ToastHelper.showToast(UiString.NO_BROWSER, new Object[0], this, 0);
            return false;
        }
    }

    public void openExternalLink(String url) {
        if (url != null && !url.trim().isEmpty()) {
            openExternal(url.trim());
        }
    }

    public void openLink(String url) {
        openExternalLink(url);
    }

    /** The link an intent opens the app with: an http(s) VIEW address, or the deep_link_url extra. */
    static String deepLink(Intent intent) {
        if (intent == null) {
            return null;
        }
        // The deep_link_url extra wins over the intent's data and is returned without any scheme
        // check.
        String extra = intent.getStringExtra("deep_link_url");
        if (extra != null) {
            return extra;
        }
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null
                && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            return data.toString();
        }
        return null;
    }

    /** Opens the intent's deep link in the WebView when it belongs to the app, else outside. */
    public void handleDeepLinkIntent(Intent intent) {
        String link = deepLink(intent);
        if (link == null) {
            return;
        }
        if (opensInApp(link)) {
            webView.loadUrl(link);
        } else {
            openExternal(link);
        }
    }

    /** Text shared into the app goes to the page as the appmint:incoming event, once the page has loaded. */
    public void handleIncoming(String text) {
        if (!pageLoaded) {
            // Before a page has loaded, the call queues itself; onPageFinished runs it again once
            // pageLoaded is true.
            pendingTasks.add(new ReceiverFunction() {
                @Override
                public Object invoke() {
                    handleIncoming(text);
                    return kotlin.Unit.INSTANCE;
                }
            });
            return;
        }
        try {
            dispatchJsEvent("appmint:incoming", "onAppMintIncoming", new JSONObject().put("text", text).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Routes a message from a native helper: a deep link, a reload, or text for the page. */
    public static void handleMessage(WebViewActivity activity, String message) {
        // Only the exact text reload reloads. An http or https text goes to WebViewTask3 kind 3
        // and anything else to kind 4, the same kinds onNewIntent uses for links and shared text.
        if (message.equals("reload")) {
            activity.reloadPage();
        } else {
            new WebViewTask3(activity, message, message.startsWith("http://") || message.startsWith("https://") ? 3 : 4).run();
        }
    }

    // -- Downloads and the link long-press menu --

    /** A download the page starts: the name the page gives it (its a[download]) is asked first. */
    void onDownload(String url, String contentDisposition, String mimeType) {
        // The script returns the download attribute of the first a[download] whose resolved href
        // equals the URL, or null. WebResultCallback gets that name together with the download's
        // details.
        String script = "(function(u){var l=document.querySelectorAll('a[download]');for(var i=0;i<l.length;i++)"
                + "if(l[i].href===u)return l[i].getAttribute('download');return null;})(" + JSONObject.quote(url) + ")";
        webView.evaluateJavascript(script, new WebResultCallback(this, url, contentDisposition, mimeType));
    }

    /** A long press on a link opens the native menu, unless the page handles the press itself. */
    boolean onPageLongPress() {
        WebView.HitTestResult hit = webView.getHitTestResult();
        int type = hit.getType();
        // Only links and image links get the native menu; false leaves any other long press to the
        // WebView.
        if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        // ContextMenuCallback hears whether the page marks an element with data-appmint-longpress.
        webView.evaluateJavascript("(function(){var e=document.querySelector('[data-appmint-longpress]');return !!e;})()",
                new ContextMenuCallback(this));
        // true takes the press now; whether the menu shows is decided later, when the script
        // answers.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        // The menu is filled only while showingContextMenu is set, so a long press that did not
        // set it opens an empty menu.
        if (!showingContextMenu) {
            return;
        }
        String url = webView.getHitTestResult().getExtra();
        menu.setHeaderTitle(url);
        for (LinkMenu.Action action : LinkMenu.Action.values()) {
            // Item ids and order follow each action's ordinal; titles are the enum names with
            // underscores turned into spaces and lower-cased.
            menu.add(0, action.ordinal(), action.ordinal(), action.name().replace('_', ' ').toLowerCase(Locale.ROOT))
                    .setOnMenuItemClickListener(item -> {
                        android.os.Message message = new Handler(Looper.getMainLooper(),
                                new app.core.ClipboardActionHandler(url, this, action, 7)).obtainMessage();
                        // requestFocusNodeHref fills the message with the focused link's url and
                        // title, then sends it to the ClipboardActionHandler on the main looper.
                        webView.requestFocusNodeHref(message);
                        return true;
                    });
        }
    }

    // -- Navigation menu --

    /** Opens the navigation menu over the page; its items are added once the panel is laid out. */
    public void openMenu() {
        // Only one menu at a time, and none while the activity is finishing.
        if (menuPanel != null || isFinishing()) {
            return;
        }
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(DialogTheme.getPalette(this).bar);
        // menuPanel is set before the panel is attached, so onBackPressed and a second openMenu
        // see the menu at once.
        menuPanel = panel;
        menuClosing = false;
        rootLayout.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Items are built after the panel is attached and laid out, through a posted runnable,
        // which isClosing tells when the menu has already gone.
        panel.post(new WebViewActivityRunnable(this, panel, 1));
    }

    /** The menu is going away: nothing more is built into it. */
    public boolean isClosing() {
        return menuClosing;
    }

    /** One row per menu entry the config enables. */
    public void populateLayout(LinearLayout panel) {
        // Back, Forward, reload, share and fullscreen always show; the rest depend on the config,
        // and Exit is always last.
        addMenuItem(panel, "Back", new WebViewActivitySupplier(4, this));
        addMenuItem(panel, "Forward", new WebViewActionSupplier(5, this));
        addMenuItem(panel, UiString.MENU_RELOAD.text(), new LazyProvider(3, this));
        addMenuItem(panel, "Share", new WebViewLambda(5, this));
        addMenuItem(panel, isFullscreen ? UiString.FULLSCREEN_OFF.text() : UiString.FULLSCREEN_ON.text(),
                new WebViewActivitySupplier(12, this));
        if (!config.getPrivacyPolicyHtml().isEmpty()) {
            addMenuItem(panel, UiString.MENU_PRIVACY.text(), new LazyProvider(10, this));
        }
        addMenuItem(panel, UiString.MENU_ABOUT.text(), new WebViewActionSupplier(12, this));
        if (!config.getContactEmail().isEmpty() || !config.getContactPhone().isEmpty()) {
            addMenuItem(panel, UiString.MENU_CONTACT.text(), new WebViewLambda(10, this));
        }
        if (!config.getInstagramLink().isEmpty()) {
            addMenuItem(panel, "Instagram", new WebViewActivitySupplier(11, this));
        }
        if (!config.getTwitterLink().isEmpty()) {
            addMenuItem(panel, "Twitter", new WebViewActionSupplier(11, this));
        }
        if (!config.getYoutubeLink().isEmpty()) {
            addMenuItem(panel, "YouTube", new WebViewLambda(9, this));
        }
        if (!config.getMenuAction().isEmpty()) {
            addMenuItem(panel, config.getMenuActionLabel(), new WebViewActionSupplier(13, this));
        }
        // Remove ads shows only with billing on and no ad-free purchase held.
        if (config.billingEnabled && !isAdFree()) {
            addMenuItem(panel, UiString.REMOVE_ADS.text(), new WebViewActivitySupplier(13, this));
        }
        addMenuItem(panel, UiString.EXIT.text(), new WebViewActionSupplier(10, this));
    }

    void addMenuItem(LinearLayout panel, String label, ReceiverFunction action) {
        TextView item = new TextView(this);
        item.setText(label);
        item.setTextSize(16f);
        item.setTextColor(DialogTheme.getPalette(this).barText);
        // 16 dp of padding on each side, 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(view -> {
            new WebViewActionRunnable2(4, this).run();
            action.invoke();
        });
        panel.addView(item);
    }

    public void closeMenu() {
        LinearLayout panel = menuPanel;
        if (panel == null) {
            return;
        }
        // menuClosing is set before menuPanel is cleared, so a build still pending sees the close.
        // The panel is removed at once, with no animation.
        menuClosing = true;
        menuPanel = null;
        rootLayout.removeView(panel);
    }

    public void dismissMenu() {
        closeMenu();
    }

    /** The configured action of the quick button, the toolbar button or the custom menu entry. */
    public void performQuickAction() {
        runConfiguredAction(config.getQuickAction());
    }

    public void performToolbarAction() {
        runConfiguredAction(config.getToolbarAction());
    }

    public void performMenuAction() {
        runConfiguredAction(config.getMenuAction());
    }

    /** "home", "reload", "menu", "share" (the app), or a link, resolved as a menu target's (opened in the app when it belongs to it). */
    public void runConfiguredAction(String action) {
        // action must not be null, since a switch on a String throws for null; "" does nothing.
        switch (action) {
            case "":
                return;
            case "share":
                new WebViewLambda(4, this).call();
                return;
            case "home":
                webView.loadUrl(startPage());
                return;
            case "reload":
                reloadPage();
                return;
            case "menu":
                openMenu();
                return;
            default:
                // Anything else is a link resolved against the current page, so /help opens that
                // site's /help. A null from resolveUrl goes to openExternalLink, which ignores it.
                String url = resolveUrl(action);
                if (url != null && opensInApp(url)) {
                    webView.loadUrl(url);
                } else {
                    openExternalLink(url);
                }
        }
    }

    /** Asks before leaving; fromBack: asked by the back key rather than the menu. */
    public void showExitConfirmation(boolean fromBack) {
        // exitDialogVisible keeps a second back press from stacking a second dialog; any dismissal
        // clears it.
        if (exitDialogVisible) {
            return;
        }
        exitDialogVisible = true;
        DialogTheme.createAlertDialogBuilder(this)
                .setTitle(config.appName)
                .setMessage(UiString.EXIT_QUESTION.text())
                .setPositiveButton(UiString.EXIT.text(), (dialog, which) -> new app.core.DeferredActionTask(this, 2, dialog).call())
                .setNegativeButton(UiString.CANCEL.text(), null)
                .setOnDismissListener(dialog -> exitDialogVisible = false)
                .show();
    }

    /** Shares the app's store page. */
    public void shareApp() {
        // Shares the app's Play Store page, built from the package name, with the app name as
        // subject and first line.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, config.appName)
                .putExtra(Intent.EXTRA_TEXT, config.appName + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            new app.core.DispatchRunnable(this, send, UiString.SHARE_VIA.text(), 6).run();
        } catch (Exception e) {
            Log.w("WebViewActivity", "no app to share with", e);
        }
    }

    // -- Ads in automatic mode --

    /**
     * The interstitial and rewarded ads the config enables, each loaded once until shown. Before
     * the Mobile Ads SDK is up, the consent flow runs first (ActionHandler kind 1 starts the SDK
     * where it allows ads), and the SDK's start starts the ads asked for here (startAds).
     */
    public void loadAds() {
        // Until the SDK is up, the call only records that ads are wanted in adsRequested. Consent
        // gathering starts only if the SDK's start has not already begun.
        if (!adsInitialized) {
            adsRequested = true;
            if (!adsInitStarted) {
                ConsentManager.gather(this, new app.core.ActionHandler(1, this));
            }
            return;
        }
        // Each ad loads only when none is held, so a repeated call does not replace an ad that is
        // already loaded.
        if (config.interstitialAdsEnabled && interstitialAd == null) {
            loadInterstitialAd();
        }
        if (config.rewardedAdsEnabled && rewardedAd == null) {
            loadRewardedAd();
        }
    }

    public void loadInterstitialAd() {
        String unit = config.getInterstitialAdId().trim();
        // A blank unit id means interstitials are not set up, and nothing loads.
        if (unit.isEmpty()) {
            return;
        }
        InterstitialAd.load(this, unit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load is only logged; the next loadAds call finds interstitialAd still
                // null and tries again.
                Log.w("WebViewActivity", "interstitial failed to load: " + error.getMessage());
            }
        });
    }

    public void showInterstitialAd() {
        // interstitialAd has to be loaded here. The field is cleared before showing, so an ad is
        // shown only once.
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        // The show time is stamped for the cooldown between interstitials.
        lastInterstitialShownAt = System.currentTimeMillis();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next interstitial starts loading once this one is closed.
                loadInterstitialAd();
            }
        });
        ad.show(this);
    }

    public void loadRewardedAd() {
        String unit = config.getRewardAdId().trim();
        if (unit.isEmpty()) {
            return;
        }
        RewardedAd.load(this, unit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                // An ad-free (premium) user gets no app-open rewarded ad.
                if (appOpenRewardedPending && !isAdFree()) {
                    // The waiting app-open request takes the fresh ad, and rewardedAd is left
                    // empty for page requests.
                    appOpenRewardedPending = false;
                    appOpenRewardedAd = ad;
                    rewardedAd = null;
                    showAppOpenRewardedAd();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.w("WebViewActivity", "rewarded ad failed to load: " + error.getMessage());
            }
        });
    }

    /** Shows the rewarded ad; the reward goes to the page as appmint:reward. */
    public void showRewardedAd() {
        // As with the interstitial, the field is cleared before showing. The next rewarded ad
        // starts loading right away, not after dismissal.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        // The reward event carries only its type; the reward's amount and item are not passed on.
        ad.show(this, reward -> dispatchJsEvent("appmint:reward", "onAppMintReward", "{\"type\":\"rewarded\"}"));
        loadRewardedAd();
    }

    public void showAppOpenRewardedAd() {
        RewardedAd ad = appOpenRewardedAd;
        appOpenRewardedAd = null;
        // Its reward is told as app_open, so the page can tell it apart from a rewarded ad it
        // asked for.
        ad.show(this, reward -> dispatchJsEvent("appmint:reward", "onAppMintReward", "{\"type\":\"app_open\"}"));
    }

    /** Tells the page why an ad of format can't show (appmint:ad-unavailable). */
    public static void notifyAdUnavailable(WebViewActivity activity, String format, String reason) {
        // Format and reason are quoted as JS string literals before the script is built.
        activity.runOnUiThread(new JsEvaluationTask(1, activity, JSONObject.quote(format), JSONObject.quote(reason)));
    }

    // -- Purchases --


    /** Ad-free: the purchase that removes ads is held (BillingManager verifies it and sets premium). */
    public boolean isAdFree() {
        return premium;
    }

    /** Keeps productId's purchase state and tells the page (appmint:purchase). */
    public void updatePurchaseState(String productId, String state) {
        // Stored under state:<productId> in appmint_billing before the page is told.
        getSharedPreferences("appmint_billing", MODE_PRIVATE).edit().putString("state:" + productId, state).apply();
        try {
            dispatchJsEvent("appmint:purchase", "onAppMintPurchase",
                    new JSONObject().put("productId", productId).put("state", state).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A purchase that failed: itemId ("" when unknown) and the kind, not_found or billing_error. */
    public void reportPurchaseError(String itemId, String kind) {
        try {
            dispatchJsEvent("appmint:purchase", "onAppMintPurchase",
                    new JSONObject().put("productId", itemId).put("state", "error").put("error", kind).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A subscription bought on iOS for this user (id) counts here only when its state says active. */
    public void checkIosSubscription(String userId) {
        // Reads state:ios:<userId>; with nothing stored, the page hears none.
        String state = getSharedPreferences("appmint_billing", MODE_PRIVATE).getString("state:ios:" + userId, "none");
        updatePurchaseState("ios:" + userId, state);
    }

    // -- Page replies and scripts --

    /** Resolves the page's waiting promise window.__appmintReplies[replyId] with result. */
    public void sendResult(String replyId, JSONObject result) {
        replyToPage(replyId, result.toString());
    }

    /** The same, with the result as JSON text (EvalJsTask kind 0, on the UI thread). */
    public void replyToPage(String replyId, String json) {
        // Both the id and the JSON text are quoted as JS string literals before EvalJsTask builds
        // the script.
        runOnUiThread(new app.core.EvalJsTask(0, this, JSONObject.quote(replyId), JSONObject.quote(json)));
    }

    /** Runs script on the UI thread, or once the page has loaded when it hasn't yet. */
    public void runJavascript(String script) {
        runOnUiThread(new WebViewTask(this, script, 2));
    }

    public void runScript(String script) {
        runJavascript(script);
    }

    public void dispatchEvent(String event, String callback, String json) {
        dispatchJsEvent(event, callback, json);
    }

    // -- NFC, folders and contacts --

    public void onNfcWritten(String message, String tagId, String detail) {
        notifyNfcResult(message, tagId, detail);
    }

    /** Tells the page how a tag write ended (appmint:nfc). */
    public void notifyNfcResult(String message, String tagId, String detail) {
        try {
            dispatchJsEvent("appmint:nfc", "onAppMintNfc", new JSONObject().put("message", message)
                    .put("tagId", tagId).put("detail", detail).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers a folder request through appmint:fs: the folder's uri, or the reason there is none. */
    public void sendFolderResult(String uri, String requestId, String status, boolean granted) {
        try {
            dispatchJsEvent("appmint:fs", "onAppMintFs", new JSONObject().put("requestId", requestId)
                    .put("kind", "folder").put("status", status).put("uri", uri).put("granted", granted).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendContactError(String requestId, String error) {
        // The pending contact request is forgotten, so a late picker result for it finds no
        // request and is ignored.
        pendingContactRequest = null;
        try {
            sendToPage("appmint:contacts", "onAppMintContacts",
                    new JSONObject().put("requestId", requestId).put("error", error).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks the constructor of WebViewTask3 that asks for a folder. */
    public static final class FolderPickerMarker {
        private FolderPickerMarker() {
        }
    }

    /** Starts a picker whose answer comes back to onActivityResult under requestCode. */
    public final class ResultLauncher extends androidx.activity.result.ActivityResultLauncher<Intent> {
        public final int requestCode;

        ResultLauncher(int requestCode) {
            this.requestCode = requestCode;
        }

        public void start(Intent intent, Object options) {
            // options are ignored; the result comes back to onActivityResult under requestCode.
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void launch(Intent intent, Object options) {
            start(intent, options);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // uri is set only for RESULT_OK with data; a cancelled picker gives null.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        switch (requestCode) {
            case FOLDER_PICKER:
                if (folderCallback != null) {
                    // The chooser gets every picked uri, or null when cancelled, and the callback
                    // is then cleared for the next chooser.
                    folderCallback.onReceiveValue(pickedUris(resultCode == RESULT_OK ? data : null));
                    folderCallback = null;
                }
                return;
            case FILE_PICKER: {
                // The document pick forgets its id first, so each result answers it at most once.
                String requestId = pendingRequest;
                pendingRequest = null;
                if (uri != null) {
                    try {
                        // A persistable read grant lets the page open the file again after the app
                        // restarts. Pickers that offer none throw, and that is only logged.
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException e) {
                        Log.w("WebViewActivity", "file grant not kept: " + e.getMessage());
                    }
                }
                finishPick(uri != null, uri, requestId, uri == null ? "cancelled" : null);
                return;
            }
            case FOLDER_ACCESS: {
                String requestId = pendingFolderRequest;
                pendingFolderRequest = null;
                // With no folder request waiting, the result is dropped.
                if (requestId == null) {
                    return;
                }
                if (uri == null) {
                    sendFolderResult("", requestId, "cancelled", false);
                    return;
                }
                try {
                    // Read and write grants are kept for the folder; if keeping them fails, the
                    // answer is still ok with the uri.
                    getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (SecurityException e) {
                    Log.w("WebViewActivity", "folder grant not kept: " + e.getMessage());
                }
                sendFolderResult(uri.toString(), requestId, "ok", true);
                return;
            }
            case FILE_ACCESS:
            case SMS_CONSENT:
                new app.core.ActivityResultHandler(requestCode == FILE_ACCESS ? 0 : 1, this)
                        .onResult(new app.core.ActivityResultData(resultCode, data));
                return;
            case CONTACT_PICKER: {
                String requestId = pendingContactRequest;
                if (requestId == null) {
                    return;
                }
                // A cancelled contact pick answers cancelled through sendContactError, which also
                // forgets the request.
                if (uri == null) {
                    sendContactError(requestId, "cancelled");
                    return;
                }
                // The request is forgotten before the contact is read, so a second result finds
                // none.
                pendingContactRequest = null;
                new app.core.DispatchTask(this, uri, requestId, 7).run();
                return;
            }
            case RESULT_LISTENER: {
                // The listener is cleared before it runs, so a listener that starts another
                // activity can register a new one.
                app.core.ResultListener listener = pendingResult;
                pendingResult = null;
                if (listener != null) {
                    listener.onResult(new app.core.ActivityResultData(resultCode, data));
                }
                return;
            }
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result counts; an empty array, as a cancelled request gives, means
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
        // remove gives each askPermission request its answer at most once.
        app.core.RenderCallback answer = permissionAnswers.remove(requestCode);
        if (answer != null) {
            answer.invoke(granted);
        }
        // These fixed codes are checked after the map lookup. askPermission's codes start at
        // 0x2000 (8192), above 1099 and 1120.
        if (requestCode == 9001 || requestCode == 1099) {
            ((ActionFeature) actionFeature.getValue()).permissionAnswer.invoke(granted);
        }
        // Code 1120 settles the speech request that waited for the microphone, and only when the
        // speech plugin already exists.
        if (requestCode == 1120 && speechPlugin.isInitialized()) {
            onMicrophoneAnswer(granted);
        }
        Log.i("WebViewActivity", "permission request " + requestCode + (granted ? " granted" : " denied"));
    }

    /** Permission requests of the features (WebViewListener kind 3), by request code, waiting for the answer. */
    public final java.util.Map<Integer, app.core.RenderCallback> permissionAnswers = new java.util.HashMap<>();
    /**
     * Codes from 0x2000 (8192) upward, one per request, so features asking at the same time keep
     * their own callbacks.
     */
    public int nextPermissionAnswer = 0x2000;

    /** Asks for permission unless it is granted; granted hears the answer (a Boolean). */
    public void askPermission(String permission, app.core.RenderCallback granted) {
        // When the permission is already held, true is answered synchronously and nothing is
        // asked.
        if (checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            granted.invoke(true);
            return;
        }
        int requestCode = nextPermissionAnswer++;
        permissionAnswers.put(requestCode, granted);
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onUserInteraction() {
        // Every touch or key reaches the callback coordinator, which is built at the first
        // interaction.
        super.onUserInteraction();
        ((CallbackCoordinator) callbackCoordinator.getValue()).onInteraction();
    }

    /** The speech request that waited for the microphone permission starts, or ends as not-allowed. */
    void onMicrophoneAnswer(boolean granted) {
        SpeechRecognitionPlugin plugin = getSpeechPlugin();
        SpeechRecognitionPlugin.SpeechRequest request = plugin.pendingRequest;
        if (request == null) {
            return;
        }
        // The request is taken before it starts, so a second answer finds none waiting.
        plugin.pendingRequest = null;
        try {
            if (granted) {
                plugin.startSession(request);
            } else {
                plugin.dispatchEvent(request, "error", new JSONObject().put("error", "not-allowed"));
                // A refusal sends the error not-allowed and then the end status, without starting
                // a session.
                SpeechRecognitionPlugin.sendStatus(plugin, request, "end");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hears how many launcher shortcuts ConfigFeature set. */
    public static final class ConfigCallback {
        public final WebViewActivity activity;

        public ConfigCallback(WebViewActivity activity) {
            this.activity = activity;
        }

        public void onShortcutsSet(int count) {
            Log.i("WebViewActivity", count + " launcher shortcuts set");
        }
    }

    /** The developer panel (live reload from a dev server, console), over the page; an open one is reused. */
    public void openDevPanel() {
        if (devPanel != null) {
            devPanel.showServerList();
            return;
        }
        android.content.SharedPreferences prefs = getSharedPreferences("appmint_dev", MODE_PRIVATE);
        // The last server link and port come from appmint_dev prefs, with port 8080 when none is
        // stored.
        app.core.DevPanel panel = devPanel = new app.core.DevPanel(this, webView, rootLayout, prefs,
                prefs.getString("link", ""), prefs.getInt("port", 8080));
        panel.setStatus("Developer tools", false);
        panel.showServerList();
    }

    // -- Speech --

    /** Speaks text with the system voice; texts asked for before it is ready wait in speechQueue. */
    public void speak(String text) {
        // The lock covers both the readiness check and the queueing, so a text cannot slip in
        // between the ready callback and the queue being emptied.
        synchronized (speechQueue) {
            if (!speechReady) {
                speechQueue.add(text);
                if (textToSpeech == null) {
                    // The engine is created on the first speak only; its init callback hops to the
                    // UI thread.
                    textToSpeech = new TextToSpeech(this, status -> runOnUiThread(() -> onSpeechReady(status)));
                }
                return;
            }
        }
        // Utterance ids come from the text's hash, so the same text twice gets the same id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "appmint-" + text.hashCode());
    }

    void onSpeechReady(int status) {
        List<String> waiting;
        synchronized (speechQueue) {
            // A failed init leaves speechReady false and drops the queued texts. Later texts then
            // wait in the queue, since textToSpeech already exists and is not created again.
            speechReady = status == TextToSpeech.SUCCESS;
            waiting = new ArrayList<>(speechQueue);
            speechQueue.clear();
        }
        // Spoken outside the lock, in the order they were asked for.
        if (speechReady) {
            for (String text : waiting) {
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "appmint-" + text.hashCode());
            }
        }
    }

    // -- Small helpers the tasks call --

    /** Auto-refresh: the page reloads when the app comes back, unless it is still loading. */
    public RefreshController refreshController() {
        return (RefreshController) refresh.getValue();
    }

    public Object createComponent() {
        return new RefreshController();
    }

    public Object createController() {
        return new RatePromptController(this);
    }

    public final class RefreshController {
        public void refresh() {
            // No reload while a load is running or the error page shows.
            if (!isLoading && errorLayout.getVisibility() != View.VISIBLE) {
                webView.reload();
            }
        }
    }

    /** The delayed page task: the old-WebView check once the page is up. */
    public void handleDelayedTask() {
        handleDelayedCheck();
    }

    /** Offers a WebView update when the system WebView is older than major version 90. */
    public void handleDelayedCheck() {
        android.content.pm.PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
        String version = webViewPackage != null ? webViewPackage.versionName : null;
        int major;
        try {
            // The major version is the text before the first dot, so 89.0.4389.105 gives 89, which
            // is below 90 and offers the update. No package or an unreadable version counts as new
            // enough.
            major = version != null ? Integer.parseInt(version.split("\\.")[0]) : Integer.MAX_VALUE;
        } catch (NumberFormatException e) {
            major = Integer.MAX_VALUE;
        }
        if (major < 90) {
            handler.post(new WebViewActionRunnable(10, this));
        }
    }

    /** The quick action waits while a page loads or the error page shows. */
    public boolean isActionSuppressed() {
        return isLoading || errorLayout.getVisibility() == View.VISIBLE;
    }

    /** The quick button's action (WebViewActionRunnable2 kind 11): WebViewActionSupplier kind 7. */
    public void performAction() {
        new WebViewActionSupplier(7, this).provide();
    }

    /** Hosts of the ad-block list (adblock_hosts.txt), and their subdomains, are answered empty. */
    public boolean isBlockedHost(String host) {
        if (host == null) {
            return false;
        }
        Set<?> hosts = (Set<?>) adblockHosts.getValue();
        // Walks up the host, so ads.tracker.example tests ads.tracker.example, then
        // tracker.example, then example. Listing a domain therefore blocks all its subdomains; the
        // host is lower-cased to match the list.
        for (String h = host.toLowerCase(Locale.ROOT); !h.isEmpty(); ) {
            if (hosts.contains(h)) {
                return true;
            }
            int dot = h.indexOf('.');
            h = dot < 0 ? "" : h.substring(dot + 1);
        }
        return false;
    }

    /** One line of a hosts file ("0.0.0.0 ads.example.com # comment") to its host, "" for none. */
    public String parseHostsFileLine(String line) {
        String text = line;
        int hash = text.indexOf('#');
        if (hash >= 0) {
            text = text.substring(0, hash);
        }
        String[] parts = text.trim().split("\\s+");
        String host = parts.length > 1 ? parts[1] : parts[0];
        return host.toLowerCase(Locale.ROOT);
    }


    // ---- Members the dispatch classes call ----

    /** The native audio player while one plays. */
    public android.media.MediaPlayer mediaPlayer;
    /** Set once the user has started the video overlay by hand. */
    public boolean userStarted;
    /** Whether the exit confirmation is showing, and the button that opened it. */
    public boolean exitDialogVisible;
    public android.view.View exitButton;
    /** The share whose result the page still waits for. */
    public String pendingShareId;
    /** The premium (ad-free) state the billing result last gave. */
    public boolean premium;
    /** Ads: their start, and retries of the consent flow that comes first. */
    public boolean adsInitStarted;
    public boolean adsInitializing;
    public boolean adsInitialized;
    public boolean consentFlowFailed;
    public int adInitRetryCount;
    /** The document pick the page waits for (its request id), and the picker that runs it. */
    public String pendingRequest;
    /**
     * The document picker: pickFile's request is started through it under FILE_PICKER and answered
     * from pendingRequest.
     */
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> picker = new ResultLauncher(FILE_PICKER);

    /** The video overlay's player and its play/pause glyph. */
    public static final class VideoHolder {
        public final android.widget.VideoView videoView;
        public final android.widget.TextView label;

        public VideoHolder(android.widget.VideoView videoView, android.widget.TextView label) {
            this.videoView = videoView;
            this.label = label;
        }
    }

    /**
     * The address a menu target opens: absolute http(s) addresses as they are, others resolved
     * against the page shown (or the site); a blank or malformed target opens nothing (null).
     */
    public String resolveUrl(String target) {
        String t = target == null ? "" : target.trim();
        if (t.isEmpty()) {
            return null;
        }
        // Relative targets resolve against the page shown: help.html from /docs/index.html gives
        // /docs/help.html on the same host. Absolute http(s) targets come back unchanged.
        String base = currentUrl != null ? currentUrl : startPage();
        try {
            return java.net.URI.create(base).resolve(t).toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The billing result's premium state, handed to the activity on the main thread. */
    public void onToggleChanged(boolean on) {
        premium = on;
    }

    /** Takes the splash off the screen. */
    public void hideSplash() {
        // Removed from whatever parent holds it, then forgotten, so onContentShown no longer
        // starts a fade.
        if (splashView != null && splashView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) splashView.getParent()).removeView(splashView);
        }
        splashView = null;
    }

    /**
     * Answers the page's share request id ({shared}); the pending share is forgotten once
     * answered.
     */
    public void completeShare(String id, boolean shared) {
        // The reply goes out even for an id that is not the pending one; only clearing the pending
        // marker depends on the match.
        if (id != null && id.equals(pendingShareId)) {
            pendingShareId = null;
        }
        replyToPage(id, "{\"shared\":" + shared + "}");
    }

    /** Answers the page's document pick id: {ok, uri} or {ok:false, error}. */
    public void finishPick(boolean ok, Object uri, String id, String error) {
        try {
            org.json.JSONObject result = new org.json.JSONObject().put("ok", ok);
            if (uri != null) {
                result.put("uri", uri.toString());
            }
            if (error != null) {
                result.put("error", error);
            }
            replyToPage(id, result.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the page's prompt (title, message) in a dialog; the page's call id gets
     * {action: "ok"} or, when dismissed, {action: "dismiss"}.
     */
    public static void showPrompt(WebViewActivity activity, String id, String title, String message,
            org.json.JSONObject payload) {
        // A finishing activity shows nothing, and the page's call gets no answer.
        if (activity.isFinishing()) {
            return;
        }
        // Back or an outside tap answers dismiss; the dialog has no negative button.
        new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(app.core.UiString.OK.text(), (dialog, which) -> activity.replyToPage(id, "{\"action\":\"ok\"}"))
                .setOnCancelListener(dialog -> activity.replyToPage(id, "{\"action\":\"dismiss\"}"))
                .show();
    }

    /** Fetches url into the request's file and saves it to Downloads under its name, off the UI thread. */
    public void startDownload(DownloadHelper.DownloadRequest request, String url) {
        FileDownloads.download(this, url, request.file, request.mimeType, request.fileName);
    }

    /**
     * Asks for permission unless it is granted: onGranted gets TRUE once it is granted; a refusal
     * rejects call with NotAllowedError.
     */
    public void requestPermission(String permission, app.core.Callback onGranted, app.core.BridgeCall call) {
        // onGranted hears only TRUE; a refusal goes to call, so each call is settled one way.
        askPermission(permission, granted -> {
            if (Boolean.TRUE.equals(granted)) {
                onGranted.dispatch(Boolean.TRUE);
            } else {
                call.reject("NotAllowedError", permission + " was denied");
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public final kotlin.Lazy<LocationController> locationController = kotlin.LazyKt.lazy(() -> new LocationController(this));

    /** Tells the page; the same as dispatchJsEvent. */
    public void emitEvent(String event, String callback, String json) {
        dispatchJsEvent(event, callback, json);
    }

    /** Answers the page's catalogue request callbackId ("appmint:products" event) with the products. */
    public static void deliverProducts(WebViewActivity activity, String callbackId, org.json.JSONArray products) {
        try {
            activity.sendToPage("appmint:products", "onAppMintProducts",
                    new org.json.JSONObject().put("callbackId", callbackId).put("products", products).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Writes the downloaded file fileName (in the download cache) to uri, which the user chose. */
    public void saveToUri(android.net.Uri uri, String fileName, String mimeType) {
        java.io.File file = new java.io.File(FileDownloads.cacheFolder(this), fileName);
        // The cached file is copied to the chosen uri in 8 KB chunks; try-with-resources closes
        // both streams.
        try (java.io.InputStream in = new java.io.FileInputStream(file);
             java.io.OutputStream out = getContentResolver().openOutputStream(uri)) {
            // openOutputStream may answer null, and that is reported through FileDownloads.failed
            // like an I/O error.
            if (out == null) {
                throw new java.io.IOException("cannot write " + uri);
            }
            kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
        } catch (java.io.IOException e) {
            FileDownloads.failed(this, fileName, e);
        }
    }

    /** Shows a loaded file of the app's cache: a PDF in the PDF viewer, an image in a viewer app. */
    public void openImage(java.io.File file) {
        String mime = DownloadHelper.DownloadUtils.mimeTypeFromFileName(file.getName());
        if ("application/pdf".equals(mime)) {
            app.core.PdfViewListener.show(this, file);
            return;
        }
        FileDownloads.open(this, file, mime == null ? "image/*" : mime);
    }

    /** A request of the page to enter picture-in-picture. */
    public static final class PictureInPictureCall {
    }

    /** Starts activities for a result (the picker and settings screens the page opens). */
    public app.core.ActivityLauncher activityLauncher;
    /** The Mobile Ads SDK's start failed; ads were asked for, and ads started. */
    public boolean adsInitFailed;
    public boolean adsRequested;
    public boolean adsStarted;

    /** The WebView of the frame being printed (MultiTaskRunner), at most one at a time. */
    public WebView printWebView;

    /** The page's file and folder access (File System Access), made on first use. */
    private FileAccessController fileAccessController;

    public FileAccessController getFileAccessController() {
        if (fileAccessController == null) {
            fileAccessController = new FileAccessController(this);
        }
        return fileAccessController;
    }

    /** The SMS one-time-code consent flow the page starts. */
    public final kotlin.Lazy<WebApiPolyfills.OtpRequest> smsConsent =
            kotlin.LazyKt.lazy(() -> new WebApiPolyfills.OtpRequest(this, new app.core.WebViewCallback(0, this)));

    /** The ads start once the SDK is up, where they may load (WebViewActionRunnable kind 5: continueLoading). */
    public void startAds() {
        new WebViewActionRunnable(5, this).run();
    }

    /** The action waiting for the page (the files the app was opened with): handleDeferredAction. */
    public void runPendingAction() {
        handleDeferredAction();
    }

    /** The page's fullscreen overlay is closed: the WebView is told, and onHideCustomView removes it. */
    public void closeOverlay() {
        if (overlayCallback != null) {
            overlayCallback.onCustomViewHidden();
        }
    }

    /** This visit's in-app messages (how many showed). */
    public final InAppManager.Session inAppSession = new InAppManager.Session();

    /** The privacy policy has been shown from the menu: the menu goes, as after the other entries. */
    public void onPrivacyShown() {
        closeMenu();
    }

    // ---- Device features (alarms, speech, location, contacts, Bluetooth, NFC, health, ...) ----

    /** A ringing alarm's full-screen alert (AlarmRingService) shows over the lock screen and wakes it. */
    void takeAlarmAlert(Intent intent) {
        // setShowWhenLocked and setTurnScreenOn exist from Android 8.1 (O_MR1); older devices skip
        // them.
        if (intent.getBooleanExtra("appmint_full_screen_alert", false) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
    }

    /** The page's location watches and background location upload. */
    public final Lazy<LocationWatches> locationWatches = LazyKt.lazy(() -> new LocationWatches(this));

    /** Runs allowed on the UI thread once permission is granted (asked if need be), else denied. */
    public void whenAllowed(String permission, Runnable allowed, Runnable denied) {
        // askPermission runs on the UI thread, so the answer, and with it allowed or denied, also
        // runs there.
        runOnUiThread(() -> askPermission(permission, granted -> {
            (Boolean.TRUE.equals(granted) ? allowed : denied).run();
            return kotlin.Unit.INSTANCE;
        }));
    }

    /** The permission a Bluetooth scan needs: BLUETOOTH_SCAN from Android 12, the location before. */
    static String scanPermission() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? "android.permission.BLUETOOTH_SCAN" : android.Manifest.permission.ACCESS_FINE_LOCATION;
    }

    /** The page's NFC reading and writing (LazyProvider kind 12). */
    public final Lazy<Object> nfcHelper = lazyOf(new LazyProvider(12, this));

    public CallbackHelper nfc() {
        return (CallbackHelper) nfcHelper.getValue();
    }

    public final Lazy<HealthConnectBridge> health = LazyKt.lazy(() -> new HealthConnectBridge(this, new app.core.ResultCallback2(0, this)));

    // ---- Start screen, bars and pickers ----

    /** The view set as the activity's content: rootLayout, or the column of toolbar, rootLayout and bottom tabs. */
    public View contentRoot;
    public LinearLayout toolbar;
    public LinearLayout tabBar;
    /** The splash video's frame over the start screen while it plays. */
    public FrameLayout splashVideoView;

    /** Puts the toolbar above and the bottom tabs below content when the config asks for them. */
    View withBars(View content) {
        List<app.core.BottomTab> tabs = config.getBottomTabs();
        // With no toolbar and no tabs the content is returned as it is, and contentRoot is
        // rootLayout.
        if (!config.showToolbar() && tabs.isEmpty()) {
            return content;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        if (config.showToolbar()) {
            toolbar = new LinearLayout(this);
            toolbar.setGravity(Gravity.CENTER_VERTICAL);
            // Toolbar order: back arrow, the app name taking the free width (weight 1), reload, an
            // optional star for the toolbar action, then the overflow menu.
            barButton(toolbar, "\u2190", 0f, view -> new WebViewActivitySupplier(7, this).invoke());
            barButton(toolbar, config.appName, 1f, null);
            barButton(toolbar, "\u27F3", 0f, view -> new LazyProvider(6, this).invoke());
            if (!config.getToolbarAction().isEmpty()) {
                barButton(toolbar, "\u2605", 0f, view -> new WebViewActionSupplier(8, this).invoke());
            }
            barButton(toolbar, "\u22EE", 0f, view -> openMenu());
            column.addView(toolbar);
        }
        // The content gets height 0 and weight 1, so it fills whatever the toolbar and tabs leave.
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!tabs.isEmpty()) {
            tabBar = new LinearLayout(this);
            for (app.core.BottomTab tab : tabs) {
                // Every tab shares the width equally; with an icon, the label sits on a second
                // line under it.
                barButton(tabBar, tab.icon.isEmpty() ? tab.label : tab.icon + "\n" + tab.label, 1f,
                        view -> new app.core.DeferredActionTask(this, 3, new app.core.MenuEntry(tab.url)).call());
            }
            column.addView(tabBar);
        }
        return column;
    }

    /** A centred label in bar (a button when click is given), in the menu's colours. */
    void barButton(LinearLayout bar, String label, float weight, View.OnClickListener click) {
        bar.setBackgroundColor(DialogTheme.getPalette(this).bar);
        TextView item = new TextView(this);
        item.setText(label);
        item.setTextSize(16f);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(DialogTheme.getPalette(this).barText);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        if (click != null) {
            item.setOnClickListener(click);
        }
        // Weighted items get width 0 so the weight alone sets their share; the others wrap their
        // text.
        bar.addView(item, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
    }

    /**
     * The splash video (asset) over the start screen: copied to the cache off the UI thread
     * (DispatchRunnable2 kind 22), then played (SplashVideoTask) until it ends, fails, is tapped,
     * or its time (splashVideoTimeout) is up; a Skip label shows after 1.5 s (kind 26).
     */
    void startSplashVideo(String asset) {
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        android.widget.VideoView video = new android.widget.VideoView(this);
        frame.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A black cover lies over the video and is handed to VideoSession along with it.
        View cover = new View(this);
        cover.setBackgroundColor(Color.BLACK);
        frame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(this);
        skip.setText(UiString.SKIP.text());
        skip.setTextColor(Color.WHITE);
        skip.setPadding(48, 48, 48, 48);
        skip.setVisibility(View.GONE);
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        rootLayout.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        splashVideoView = frame;
        // ended is the shared flag that done sets; the skip label task, the prepared listener and
        // the start task all receive it.
        app.core.PageState ended = new app.core.PageState();
        // done stops playback, removes the frame and clears splashVideoView; completion, an error
        // and a tap all call it.
        app.core.OnDoneCallback done = new app.core.OnDoneCallback(() -> {
            ended.value = true;
            video.stopPlayback();
            rootLayout.removeView(frame);
            splashVideoView = null;
        });
        frame.setOnClickListener(new app.core.ClickDispatcher(handler, 0, done));
        video.setOnPreparedListener(new app.core.VideoPreparedListener(new app.core.ShareRequest(), new app.core.ShareRequest(),
                video, handler, ended, new app.core.VideoSession(video, cover)));
        video.setOnCompletionListener(player -> done.run());
        video.setOnErrorListener((player, what, extra) -> {
            done.run();
            // true marks the error as handled, so VideoView shows no error dialog of its own.
            return true;
        });
        handler.postDelayed(new app.core.DispatchRunnable2(ended, 26, skip), 1500L);
        Context context = getApplicationContext();
        // The asset is copied on a thread named splash-video; starting playback is then posted
        // back to the main handler.
        new Thread(() -> {
            new app.core.DispatchRunnable2(context, 22, asset).run();
            handler.post(new app.core.SplashVideoTask(ended, app.core.SplashVideoStore.file, done, video, handler, this, ended));
        }, "splash-video").start();
    }

    /** The files a picker answered with (several as ClipData, one as data); null for none. */
    static Uri[] pickedUris(Intent data) {
        if (data == null) {
            return null;
        }
        android.content.ClipData clip = data.getClipData();
        // Multiple picks come as ClipData; a single pick may set only the data uri.
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    /** The open developer panel, whose console hears the page's console. */
    public app.core.DevPanel devPanel;
    /** The page's Capacitor plugins and the thread their calls run on; Cordova's exec bridge. */
    public app.core.CapacitorBridge capacitor;
    public android.os.HandlerThread pluginThread;
    public app.core.CordovaBridge cordova;

    /**
     * The page's Capacitor channels: plugin messages (window.androidBridge) for the Filesystem,
     * SQLite, native HTTP and calendar plugins, and cookie writes; only the app's own page in the main frame
     * may use them (WebViewLambda kind 13). Cordova's exec gets a secret token the page asks for.
     */
    void addCapacitorBridges() {
        // The Capacitor bridge is tied to the start page's address; both JavaScript interfaces
        // below share the same WebViewLambda kind 13 check.
        capacitor = new app.core.CapacitorBridge(webView, startPage());
        capacitor.plugins.put("Filesystem", new com.getcapacitor.PluginHandle("Filesystem",
                new com.capacitorjs.plugins.filesystem.FilesystemPlugin(this)));
        capacitor.plugins.put("CapacitorSQLite", new com.getcapacitor.PluginHandle("CapacitorSQLite",
                new com.getcapacitor.community.database.sqlite.CapacitorSQLitePlugin(this)));
        capacitor.plugins.put("CapacitorHttp", new com.getcapacitor.PluginHandle("CapacitorHttp",
                new com.getcapacitor.plugin.CapacitorHttp()));
        capacitor.plugins.put("CapacitorCalendar", new com.getcapacitor.PluginHandle("CapacitorCalendar",
                new com.capacitorjs.plugins.calendar.CalendarPlugin(this)));
        capacitor.plugins.put("ActionSheet", new com.getcapacitor.PluginHandle("ActionSheet",
                new com.dorletec.template.plugins.AppMintActionSheetPlugin(this)));
        capacitor.plugins.put("Camera", new com.getcapacitor.PluginHandle("Camera",
                new com.capacitorjs.plugins.camera.CameraPlugin(this)));
        // Plugin calls run on their own HandlerThread, which onDestroy quits.
        pluginThread = new android.os.HandlerThread("capacitor-plugins");
        pluginThread.start();
        // Added before the first loadUrl in onCreate, so window.androidBridge exists from the
        // first page on.
        webView.addJavascriptInterface(new app.core.PluginMessageBridge(capacitor,
                new app.core.PluginHandler(pluginThread.getLooper()), new WebViewLambda(13, this)), "androidBridge");
        webView.addJavascriptInterface(new app.core.CookieBridge(new com.getcapacitor.plugin.CapacitorCookies(true),
                new WebViewLambda(13, this)), "CapacitorCookiesAndroidInterface");
        cordova = new app.core.CordovaBridge();
        cordova.messageQueue = new org.apache.cordova.NativeToJsMessageQueue();
        cordova.messageQueue.activeBridgeMode = new org.apache.cordova.NativeToJsMessageQueue.BridgeMode() {
        };
        cordova.pluginManager = new org.apache.cordova.PluginManager(cordova.messageQueue);
        // A random token from 0 to Integer.MAX_VALUE-1, drawn once per activity; cordovaExec calls
        // must pass it back.
        cordova.secretToken = new java.security.SecureRandom().nextInt(Integer.MAX_VALUE);
    }

    /** The listener of the activity a launcher of registerForResult started, waiting for its result. */
    private app.core.ResultListener pendingResult;

    /**
     * A launcher whose activity's result goes to listener (one such activity at a time, started on
     * the main thread); where no app takes the intent the listener gets RESULT_FIRST_USER.
     */
    public app.core.ActivityLauncher registerForResult(app.core.ResultListener listener) {
        return (intent, options) -> runOnUiThread(() -> {
            // One listener at a time: starting a second activity before the first answers replaces
            // the first listener.
            pendingResult = listener;
            try {
                startActivityForResult(intent, RESULT_LISTENER);
            } catch (android.content.ActivityNotFoundException e) {
                pendingResult = null;
                // When no app takes the intent, the listener is answered at once with
                // RESULT_FIRST_USER and no data.
                listener.onResult(new app.core.ActivityResultData(RESULT_FIRST_USER, null));
            }
        });
    }

    /**
     * Facebook's sign-in came back to FacebookLoginBridge.RETURN_URL: its query and fragment
     * parameters go to the login waiting for them (DispatchRunnable2 kind 11).
     */
    void takeLoginReturn(Uri link) {
        JSONObject result = new JSONObject();
        for (String part : new String[]{link.getEncodedQuery(), link.getEncodedFragment()}) {
            // Query and fragment are both parsed as query strings, so #access_token=a&state=b
            // yields access_token and state. A name found in both keeps the fragment's value,
            // since it is read second.
            Uri params = Uri.parse("?" + (part == null ? "" : part));
            for (String name : params.getQueryParameterNames()) {
                try {
                    result.put(name, params.getQueryParameter(name));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        FacebookLoginBridge fb = growth().getTracker();
        // The tracker is marked as awaiting its return before the result is posted to it.
        fb.awaitingReturn = true;
        handler.post(new app.core.DispatchRunnable2(fb, 11, result));
    }
}
