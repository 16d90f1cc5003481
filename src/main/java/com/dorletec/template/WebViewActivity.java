package com.dorletec.template;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

import app.core.RequestContext;

/**
 * The launcher activity: a WebView that shows the configured site, or the bundled page when no
 * site is configured, and gives the page native features through the DorleTec bridge.
 */
public class WebViewActivity extends RequestContext {
    /** The origin at which the bundled assets are served to the WebView. */
    public static final String ASSETS_ORIGIN = "https://appassets.androidplatform.net";
    public static final String BUNDLED_PAGE = ASSETS_ORIGIN + "/assets/www/index.html";

    public AppConfig config;
    public WebView webView;
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = AppConfig.load(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AssetClient());
        webView.addJavascriptInterface(new Bridge(), "DorleTec");
        setContentView(webView);
        currentUrl = config.siteUrl.isEmpty() ? BUNDLED_PAGE : config.siteUrl;
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Serves https://appassets.androidplatform.net/assets/... from the app's assets. */
    final class AssetClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String prefix = ASSETS_ORIGIN + "/assets/";
            if (!url.startsWith(prefix)) {
                return null;
            }
            String path = request.getUrl().getPath().substring("/assets/".length());
            try {
                return new WebResourceResponse(mimeType(path), "UTF-8", getAssets().open(path));
            } catch (IOException e) {
                return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", null, null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            app.core.AlarmEvents.dispatcher.attach(WebViewActivity.this);
            onPageReady();
        }
    }

    static String mimeType(String path) {
        String type = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(android.webkit.MimeTypeMap.getFileExtensionFromUrl(path));
        return type != null ? type : "application/octet-stream";
    }

    /** The object the page reaches as window.DorleTec. */
    public final class Bridge {
    }

    // ---- App features (downloads, dialogs, viewers, reader, screen protection) ----

    /** WebViewActivity's one static flag, under the names its callers read. */
    public static boolean staticFlag;
    public static boolean isActive;
    /** True while the native context menu is being shown for the page. */
    public boolean showingContextMenu;
    /** FLAG_SECURE screen protection and the page it was turned on for. */
    public boolean screenProtected;
    public String protectedUrl;
    /** The page of the document reader on screen. */
    public int currentPageIndex;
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
        return android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public void startDownload(String url, String mimeType, String fileName) {
        FileDownloads.start(this, url, mimeType, fileName);
    }

    public void startDownload(String url, String fileName) {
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
        String script = "(function(d){try{if(typeof window[" + org.json.JSONObject.quote(callback)
                + "]==='function')window[" + org.json.JSONObject.quote(callback) + "](d);}catch(e){}"
                + "window.dispatchEvent(new CustomEvent(" + org.json.JSONObject.quote(event)
                + ",{detail:d}));})(" + json + ");";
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
        if (index < 0 || index >= pages.size()) {
            return;
        }
        activity.currentPageIndex = index;
        pageView.setText(String.valueOf(pages.get(index)));
        counter.setText((index + 1) + " / " + pages.size());
        seekBar.setMax(pages.size() - 1);
        seekBar.setProgress(index);
        progress.setText(((index + 1) * 100 / pages.size()) + "%");
        if (remember) {
            prefs.edit().putInt("reader_page", index).apply();
        }
    }

    /** Renders page index of the PDF viewer into view and labels it "n / count"; other indexes are ignored. */
    public static void renderPdfPage(android.graphics.pdf.PdfRenderer renderer, app.core.ShareRequest page,
            android.widget.TextView label, WebViewActivity activity, app.core.ZoomImageView view, int index) {
        if (index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        try (android.graphics.pdf.PdfRenderer.Page pdfPage = renderer.openPage(index)) {
            int width = activity.getResources().getDisplayMetrics().widthPixels * 2;
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                    android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.WHITE);
            pdfPage.render(bitmap, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        }
        page.value = index;
        label.setText((index + 1) + " / " + renderer.getPageCount());
    }

    // ---- Dispatch classes, first half (group 08a) ----

    /** The native audio player while one plays. */
    public android.media.MediaPlayer mediaPlayer;
    /** Set once the user has started the video overlay by hand. */
    public boolean userStarted;
    /** Whether the exit confirmation is showing, and the button that opened it. */
    public boolean exitDialogVisible;
    public android.view.View exitButton;
    /** The navigation menu while it is open. */
    public android.app.Dialog menuDialog;
    /** The splash shown over the page while it loads. */
    public android.view.View splashView;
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
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> picker;

    /** The video overlay's player and its play/pause glyph. */
    public static final class VideoHolder {
        public final android.widget.VideoView videoView;
        public final android.widget.TextView label;

        public VideoHolder(android.widget.VideoView videoView, android.widget.TextView label) {
            this.videoView = videoView;
            this.label = label;
        }
    }

    public void closeMenu() {
        if (menuDialog != null) {
            menuDialog.dismiss();
            menuDialog = null;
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
        String base = currentUrl != null ? currentUrl : config.siteUrl.isEmpty() ? BUNDLED_PAGE : config.siteUrl;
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
        if (id != null && id.equals(pendingShareId)) {
            pendingShareId = null;
        }
        replyToPage(id, "{\"shared\":" + shared + "}");
    }

    /** Resolves the page's pending call id (window.__appmintReplies[id]) with the JSON result. */
    public void replyToPage(String id, String json) {
        runOnUiThread(new app.core.EvalJsTask(0, this, org.json.JSONObject.quote(id), org.json.JSONObject.quote(json)));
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
        if (activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(app.core.UiString.OK.text(), (d, w) -> activity.replyToPage(id, "{\"action\":\"ok\"}"))
                .setOnCancelListener(d -> activity.replyToPage(id, "{\"action\":\"dismiss\"}"))
                .show();
    }

    // ---- Members the dispatch classes call (wave 2, B) ----

    /** Fetches url into the request's file and saves it to Downloads under its name, off the UI thread. */
    public void startDownload(DownloadHelper.DownloadRequest request, String url) {
        new Thread(() -> {
            try {
                String[] headers = FileDownloads.fetchTo(url, request.file);
                String mime = DownloadHelper.DownloadUtils.resolveMimeType(request.fileName,
                        request.mimeType != null ? request.mimeType : headers[0]);
                FileDownloads.save(this, request.file, DownloadHelper.DownloadUtils.sanitizeFileName(request.fileName, mime), mime);
            } catch (Exception e) {
                FileDownloads.failed(this, request.fileName, e);
            }
        }, "appmint-download").start();
    }

    private final java.util.HashMap<Integer, Object[]> permissionRequests = new java.util.HashMap<>();
    private int nextPermissionRequest = 0x4000;

    /**
     * Asks for permission unless it is granted: onGranted gets TRUE once it is granted; a refusal
     * rejects call with NotAllowedError.
     */
    public void requestPermission(String permission, app.core.Callback onGranted, app.core.BridgeCall call) {
        if (checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            onGranted.dispatch(Boolean.TRUE);
            return;
        }
        int requestCode = nextPermissionRequest++;
        permissionRequests.put(requestCode, new Object[]{permission, onGranted, call});
        requestPermissions(new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Object[] request = permissionRequests.remove(requestCode);
        if (request == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ((app.core.Callback) request[1]).dispatch(Boolean.TRUE);
        } else {
            ((app.core.BridgeCall) request[2]).reject("NotAllowedError", request[0] + " was denied");
        }
    }

    public com.dorletec.template.billing.BillingManager billingManager;
    public final kotlin.Lazy<LocationController> locationController = kotlin.LazyKt.lazy(() -> new LocationController(this));
    public app.core.GattManager gattManager;

    public app.core.GattManager getGattManager() {
        return gattManager;
    }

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
        try (java.io.InputStream in = new java.io.FileInputStream(file);
             java.io.OutputStream out = getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new java.io.IOException("cannot write " + uri);
            }
            kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
        } catch (java.io.IOException e) {
            FileDownloads.failed(this, fileName, e);
        }
    }

    /** Shows an image file of the app's cache in a viewer. */
    public void openImage(java.io.File file) {
        String mime = DownloadHelper.DownloadUtils.mimeTypeFromFileName(file.getName());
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

    // ---- Dispatch classes (wave 2, C): replies, PDF export, growth ----

    /** The WebView of the frame being printed (MultiTaskRunner), at most one at a time. */
    public WebView printWebView;

    /**
     * Answers the page's call id: resolves the promise the page keeps in
     * window.__appmintReplies[id] with result. A reply nobody waits for is dropped.
     */
    public void sendResult(String id, org.json.JSONObject result) {
        String key = org.json.JSONObject.quote(id);
        String script = "(function(){var R=window.__appmintReplies,f=R&&R[" + key + "];"
                + "if(typeof f==='function'){delete R[" + key + "];f(" + result + ");}})();";
        runOnUiThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** The one static flag, under another name its readers use. */
    public static boolean sharedFlag;
    /** Debug builds' flag, under the names its readers use. */
    public static boolean DEBUG;
    public static boolean debugMode;
    /** True once the page has loaded; until then, work for the page waits in pendingTasks. */
    public boolean ready;
    public final java.util.List<app.core.ReceiverFunction> pendingTasks = new java.util.ArrayList<>();
    /** The error page: how many loads failed in a row, whether it shows, and its view. */
    public int loadErrorCount;
    public boolean errorVisible;
    public android.view.View errorLayout;
    /** Set when the user asked for a retry from the error page. */
    public boolean retrying;

    /** The page is loaded: the work that waited for it runs, in order. */
    public void onPageReady() {
        ready = true;
        java.util.List<app.core.ReceiverFunction> waiting = new java.util.ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (app.core.ReceiverFunction task : waiting) {
            task.invoke();
        }
    }

    /** Before a new start: the page counts as not loaded, so work for it waits again. */
    public static void resetState(WebViewActivity activity) {
        activity.ready = false;
    }

    /** Loads the start page again: the configured site, or the bundled page. */
    public void reloadStartPage() {
        currentUrl = config.siteUrl.isEmpty() ? BUNDLED_PAGE : config.siteUrl;
        webView.loadUrl(currentUrl);
    }

    /** The layout that holds the activity's views, for views laid over the page. */
    public android.widget.FrameLayout getRootLayout() {
        return findViewById(android.R.id.content);
    }
}
