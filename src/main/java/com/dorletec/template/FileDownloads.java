/*
 * Fetches or decodes the files the page asks for and saves them to Downloads or opens them. start
 * sends data: URLs to handleDataUrl, turns away non-network addresses, and hands http(s) addresses
 * to TaskRunnable2. download then fetches on its own thread through fetchTo, settles the name and
 * type, and calls save. Both paths first write the bytes into cacheFolder. save copies that file
 * into Downloads, deletes the cache copy and posts the bar to the UI thread. Every failure goes
 * through failed, and open and openUri pass a cache file or saved URI to the view intent
 * DownloadUtils builds.
 */
package com.dorletec.template;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import app.core.DispatchRunnable;
import app.core.DispatchRunnable2;
import app.core.TaskRunnable2;
import app.core.UiString;

import com.dorletec.template.DownloadHelper.DownloadUtils;

import kotlin.Pair;
import kotlin.io.ByteStreamsKt;

/**
 * The page's downloads: http(s) and data: URLs are fetched on a worker thread, named and typed
 * (DownloadUtils), saved to Downloads, and announced by the download bar, whose Open button opens
 * the file. Opened files are handed to a viewer app through the FileProvider.
 */
public final class FileDownloads {
    /**
     * Appended to the package name to form the FileProvider authority open uses; getUriForFile
     * fails unless a provider with that authority exists.
     */
    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    private FileDownloads() {
    }

    public static boolean isDataUrl(String url) {
        // Case-insensitive prefix test, so "DATA:" matches too; null is never a data URL.
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }

    /** The MIME type (text/plain when none is given) and the bytes of a data: URL. */
    public static Pair<String, byte[]> decodeDataUrl(String url) {
        // The first comma ends the metadata; later commas stay in the payload.
        int comma = url.indexOf(',');
        if (!isDataUrl(url) || comma < 0) {
            throw new IllegalArgumentException("not a data URL");
        }
        // Metadata between "data:" and the comma, such as "image/png;base64" for
        // "data:image/png;base64,...".
        String meta = url.substring(5, comma);
        // The marker is matched case-insensitively and its 7 characters are stripped, so
        // "image/png;base64" leaves "image/png".
        boolean base64 = meta.toLowerCase(Locale.ROOT).endsWith(";base64");
        if (base64) {
            meta = meta.substring(0, meta.length() - 7);
        }
        String data = url.substring(comma + 1);
        // Without the marker the payload is percent-encoded text, which DownloadUtils decodes.
        byte[] bytes = base64 ? Base64.decode(data, Base64.DEFAULT) : DownloadUtils.percentDecode(data);
        // Empty metadata, as in "data:,hi" or "data:;base64,...", falls back to text/plain; other
        // parameters such as ";charset=utf-8" stay in the type string.
        return new Pair<>(meta.isEmpty() ? "text/plain" : meta, bytes);
    }

    /** Saves (mode "download") or opens (mode "open") the file a data: URL holds. */
    public static void handleDataUrl(WebViewActivity activity, String url, String name, String mode) {
        // Decoding and writing run off the caller's thread; the thread has the same name as the
        // one download starts.
        new Thread(() -> {
            // Starts as the page's name, so a failure before sanitizing still reports that name.
            String fileName = name;
            try {
                Pair<String, byte[]> data = decodeDataUrl(url);
                // A null name is passed as empty to the type lookup, while sanitizeFileName below
                // gets the raw name.
                String mime = DownloadUtils.resolveMimeType(name == null ? "" : name, data.getFirst());
                fileName = DownloadUtils.sanitizeFileName(name, mime);
                // The bytes go to the cache whether they will be saved or opened; an existing file
                // of the same name is overwritten.
                File file = new File(cacheFolder(activity), fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data.getSecond());
                }
                // Opening starts an activity, so it is posted to the UI thread, while save does
                // its copy here on the worker thread. Any mode other than "open" saves, and a null
                // mode throws and is reported as a failure.
                if (mode.equals("open")) {
                    activity.runOnUiThread(() -> open(activity, file, mime));
                } else {
                    save(activity, file, fileName, mime);
                }
            } catch (Exception e) {
                failed(activity, fileName, e);
            }
        }, "appmint-download").start();
    }

    /**
     * Fetches url and saves it under name (guessed from the response when blank): TaskRunnable2
     * kind 1 hands it to startDownload as a DownloadRequest; an address that is not http(s) makes
     * no request, which DispatchRunnable kind 5 answers with "Download failed".
     */
    public static void start(WebViewActivity activity, String url, String mimeType, String name) {
        // data: URLs never reach the network path; they are decoded locally and saved.
        if (isDataUrl(url)) {
            handleDataUrl(activity, url, name, "download");
            return;
        }
        // isNetworkUrl accepts only http and https addresses.
        if (!URLUtil.isNetworkUrl(url)) {
            new DispatchRunnable(null, activity, url, 5).run();
            return;
        }
        new TaskRunnable2(activity, null, url, mimeType, name, 1).run();
    }

    /** Fetches url into file (a new part file in the cache when null) and saves it to Downloads, off the UI thread. */
    public static void download(WebViewActivity activity, String url, File part, String mimeType, String name) {
        new Thread(() -> {
            try {
                // Reuses the given part file, or creates a uniquely named "download…part" file in
                // the cache folder.
                File file = part != null ? part : File.createTempFile("download", ".part", cacheFolder(activity));
                // headers[0] is Content-Type and headers[1] is Content-Disposition; either may be
                // null.
                String[] headers = fetchTo(url, file);
                // The page's type wins unless DownloadUtils deems it generic; then the server's
                // Content-Type is used.
                String type = DownloadUtils.isGenericMimeType(mimeType) ? headers[0] : mimeType;
                // A null, empty or whitespace-only name is guessed from the URL,
                // Content-Disposition and type.
                String fileName = name == null || name.trim().isEmpty()
                        ? WebViewActivity.guessFileName(url, headers[1], type) : name;
                String mime = DownloadUtils.resolveMimeType(fileName, type);
                save(activity, file, DownloadUtils.sanitizeFileName(fileName, mime), mime);
            } catch (Exception e) {
                // Reports the page's name, which can be null or blank when the failure came before
                // a name was settled.
                failed(activity, name, e);
            }
        }, "appmint-download").start();
    }

    /**
     * GETs url into file with the WebView's cookies; returns the Content-Type and
     * Content-Disposition headers.
     */
    public static String[] fetchTo(String url, File file) throws IOException {
        // Opening the connection sends nothing yet; the request goes out when the response code is
        // first read below.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The WebView's cookies for this URL are attached, so a download behind the page's
            // login session gets the same session.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            // Statuses of 400 and up throw before the file is written, leaving the part file as it
            // was.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // Streams in 8 KB chunks, so a large download is never held whole in memory.
                ByteStreamsKt.copyTo(in, out, 8192);
            }
            // The headers are read after the body; they remain available until disconnect in
            // finally.
            return new String[]{connection.getContentType(), connection.getHeaderField("Content-Disposition")};
        } finally {
            connection.disconnect();
        }
    }

    /** Copies file into Downloads as name (its type sniffed when unknown), then shows the bar. */
    static void save(WebViewActivity activity, File file, String name, String mime) {
        // sniffFileType's pair gives the final file name first and the final MIME type second.
        Pair<String, String> typed = DownloadUtils.sniffFileType(file, name, mime);
        Uri uri = DownloadUtils.saveToDownloads(activity, file, typed.getFirst(), typed.getSecond());
        // The cache copy is deleted once saveToDownloads returns; the Open button uses the saved
        // URI, not this file.
        file.delete();
        // The bar shows the final name; its action is a Kotlin function, so it must return Unit.
        activity.runOnUiThread(() -> DownloadUtils.showDownloadBar(activity, typed.getFirst(), UiString.OPEN.text(), () -> {
            openUri(activity, uri, typed.getSecond());
            return kotlin.Unit.INSTANCE;
        }));
    }

    /** Hands a file of the app's cache to a viewer app. */
    public static void open(Context context, File file, String mime) {
        // FileProvider turns the cache file into a content URI that a viewer app can be granted;
        // the file must lie under a path the provider exposes.
        openUri(context, androidx.core.content.FileProvider.getUriForFile(context,
                context.getPackageName() + AUTHORITY_SUFFIX, file), mime);
    }

    public static void openUri(Context context, Uri uri, String mime) {
        try {
            // Any failure, such as no app for the type, is only logged; the page gets no error.
            context.startActivity(DownloadUtils.createViewIntent(uri, mime));
        } catch (Exception e) {
            Log.w("WebViewActivity", "no app opens " + mime, e);
        }
    }

    /** The cache folder for files on their way to Downloads or a viewer. */
    public static File cacheFolder(Context context) {
        // mkdirs runs on every call and does nothing when the folder already exists.
        File folder = new File(context.getCacheDir(), "downloads");
        folder.mkdirs();
        return folder;
    }

    /** Logs the failure and tells it ("Download failed: reason", DispatchRunnable2 kind 28). */
    static void failed(WebViewActivity activity, String name, Exception e) {
        Log.e("WebViewActivity", "download failed: " + name, e);
        // The exception is passed so the message can carry its reason; it is posted to the UI
        // thread because callers run on worker threads.
        activity.runOnUiThread(new DispatchRunnable2(activity, 28, e));
    }
}
