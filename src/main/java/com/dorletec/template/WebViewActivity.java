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

    /** Fetches url into request's file, then saves it to Downloads under request's name and type. */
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
