/*
 * Runs one of four background jobs chosen by kind, with the four Object slots and token holding
 * that job's inputs. Kind 0 saves an exported PDF to Downloads and answers the export callback.
 * Kind 1 starts a Bluetooth characteristic read. Kind 2 copies a URL's content into a file in the
 * activity's cache and reports the result on the UI thread. Any other kind resolves a device
 * characteristic and queues a kind 1 task for it. Each branch of run casts the slots back in the
 * layout its constructor wrote them. run always returns Unit.INSTANCE, and results leave through
 * callbacks, handlers or the UI thread.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import com.dorletec.template.DownloadHelper;
import com.dorletec.template.PdfExporter;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class GattReadTask implements ReceiverFunction {
    /**
     * Selects the branch of run. The first two constructors fix it at 1 or 0, and the third takes
     * it from the caller.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Holds the request or callback id for kinds 0, 1 and the default branch, but the cache file
     * name for kind 2.
     */
    public final String token;

    /**
     * Built by the default branch of run and handed to GattManager.enqueue together with the same
     * connection and requestId.
     */
    public GattReadTask(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, GattManager gattManager, GattManager.GattConnection connection, String requestId) {
        this.kind = 1;
        this.first = gatt;
        this.second = characteristic;
        this.third = gattManager;
        this.fourth = connection;
        this.token = requestId;
    }

    public GattReadTask(PdfExporter pdfExporter, File file, PdfExporter.PdfExportOptions options, String callbackId, JSONObject result) {
        this.kind = 0;
        this.first = pdfExporter;
        this.second = file;
        this.third = options;
        this.token = callbackId;
        this.fourth = result;
    }

    public GattReadTask(WebViewActivity activity, String token, String primary, String secondary, Object extra, int kind) {
        this.kind = kind;
        this.first = activity;
        this.token = token;
        this.second = primary;
        this.third = secondary;
        this.fourth = extra;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                PdfExporter pdfExporter = (PdfExporter) this.first;
                File file = (File) this.second;
                PdfExporter.PdfExportOptions options = (PdfExporter.PdfExportOptions) this.third;
                String callbackId = this.token;
                JSONObject result = (JSONObject) this.fourth;
                try {
                    Activity activity = pdfExporter.activity;
                    String fileName = options.fileName;
                    // Deleting the file, posting the ExportResultTask and responding all happen
                    // only after saveToDownloads returns without throwing. An exception anywhere
                    // in this block sends a failure response instead.
                    Uri uri = DownloadHelper.DownloadUtils.saveToDownloads(activity, file, fileName, "application/pdf");
                    file.delete();
                    pdfExporter.handler.post(new ExportResultTask(pdfExporter, options, uri, 3));
                    // JSONObject.put adds uri to the caller's result object and returns that same
                    // object, which becomes the response.
                    pdfExporter.respond(callbackId, result.put("uri", uri.toString()));
                    break;
                } catch (Exception e) {
                    Log.w("PdfExport", "save failed: " + e.getMessage());
                    String message = e.getMessage();
                    // Falls back to the text save when the exception carries no message.
                    pdfExporter.respond(callbackId, PdfExporter.Companion.failure("failed", message != null ? message : "save"));
                    break;
                }
            }
            case 1: {
                BluetoothGatt gatt = (BluetoothGatt) this.first;
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) this.second;
                GattManager gattManager = (GattManager) this.third;
                GattManager.GattConnection connection = (GattManager.GattConnection) this.fourth;
                String requestId = this.token;
                // A false return means Android did not start the read, so the connection's
                // operation is finished here before the request is rejected. On true, the value
                // arrives later through the GATT callback, not from this method.
                if (!gatt.readCharacteristic(characteristic)) {
                    gattManager.finishOperation(connection);
                    gattManager.reject(requestId, "NotSupportedError", "Read rejected by the device");
                    break;
                }
                break;
            }
            case 2: {
                WebViewActivity activity = (WebViewActivity) this.first;
                String fileName = this.token;
                String url = (String) this.second;
                String userAgent = (String) this.third;
                AlertDialog dialog = (AlertDialog) this.fourth;
                // Each source is copied into the cache file; both streams are closed, also when copying fails.
                try {
                    File cacheDir = activity.getCacheDir();
                    File target = new File(cacheDir, fileName);
                    // Rejects names that resolve outside the cache directory: for fileName ../x
                    // the canonical target lies in the cache's parent and fails the prefix test.
                    // The appended separator also rejects a sibling directory whose name merely
                    // begins with the cache directory's name.
                    if (!target.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    if (StringsKt.startsWith(url, "file:///android_asset/", false)) {
                        // The asset path is the URL with the asset prefix removed, relative to the
                        // app's assets.
                        InputStream assetStream = activity.getAssets().open(StringsKt.removePrefix(url, "file:///android_asset/"));
                        try {
                            FileOutputStream output = new FileOutputStream(target);
                            try {
                                ByteStreamsKt.copyTo(assetStream, output, 8192);
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(output, error);
                                throw error;
                            }
                            CloseableKt.closeFinally(output, null);
                        } catch (Throwable error) {
                            CloseableKt.closeFinally(assetStream, error);
                            throw error;
                        }
                        CloseableKt.closeFinally(assetStream, null);
                    } else if (StringsKt.startsWith(url, "file://", false)) {
                        String path = Uri.parse(url).getPath();
                        if (path == null) {
                            path = StringsKt.removePrefix(url, "file://");
                        }
                        FileInputStream fileInput = new FileInputStream(new File(path));
                        try {
                            FileOutputStream output = new FileOutputStream(target);
                            try {
                                ByteStreamsKt.copyTo(fileInput, output, 8192);
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(output, error);
                                throw error;
                            }
                            CloseableKt.closeFinally(output, null);
                        } catch (Throwable error) {
                            CloseableKt.closeFinally(fileInput, error);
                            throw error;
                        }
                        CloseableKt.closeFinally(fileInput, null);
                    } else if (StringsKt.startsWith(url, "content://", false)) {
                        InputStream contentInput = activity.getContentResolver().openInputStream(Uri.parse(url));
                        if (contentInput != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(target);
                                try {
                                    ByteStreamsKt.copyTo(contentInput, output, 8192);
                                } catch (Throwable error) {
                                    CloseableKt.closeFinally(output, error);
                                    throw error;
                                }
                                CloseableKt.closeFinally(output, null);
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(contentInput, error);
                                throw error;
                            }
                            CloseableKt.closeFinally(contentInput, null);
                        } else {
                            // A null stream from openInputStream becomes an IOException, so it is
                            // reported through the failure path below.
                            throw new IOException("no stream for " + url);
                        }
                    } else {
                        InputStream input;
                        // Any other scheme goes through java.net.URL. For HTTP connections, the
                        // supplied user agent and the CookieManager cookies for this URL are
                        // attached, so the request carries the same cookies as the page.
                        URLConnection connection = new URL(url).openConnection();
                        HttpURLConnection httpConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                        if (httpConnection != null) {
                            httpConnection.setRequestProperty("User-Agent", userAgent);
                            String cookie = CookieManager.getInstance().getCookie(url);
                            if (cookie != null) {
                                httpConnection.setRequestProperty("Cookie", cookie);
                            }
                            // HttpURLConnection.getInputStream throws for status codes of 400 and
                            // above, which lands in the catch below.
                            httpConnection.connect();
                            InputStream httpInput = httpConnection.getInputStream();
                            input = httpInput == null ? connection.getInputStream() : httpInput;
                        } else {
                            input = connection.getInputStream();
                        }
                        try {
                            FileOutputStream output = new FileOutputStream(target);
                            try {
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable error) {
                                CloseableKt.closeFinally(output, error);
                                throw error;
                            }
                            CloseableKt.closeFinally(output, null);
                        } catch (Throwable error) {
                            CloseableKt.closeFinally(input, error);
                            throw error;
                        }
                        CloseableKt.closeFinally(input, null);
                    }
                    // Runs only after the copy and all stream closes have completed, handing the
                    // dialog and the finished file to the UI thread.
                    activity.runOnUiThread(new DispatchTask2(dialog, activity, target, 10));
                } catch (Exception e) {
                    // Any Exception, including the invalid-name IOException, is reported on the UI
                    // thread together with the dialog and url. Errors are not caught here and
                    // propagate out of run.
                    activity.runOnUiThread(new MultiTaskRunner(dialog, activity, e, url, 6));
                }
                break;
            }
            default: {
                WebViewActivity activity = (WebViewActivity) this.first;
                String requestId = this.token;
                String deviceId = (String) this.second;
                String serviceId = (String) this.third;
                String characteristicId = (String) this.fourth;
                // The connection is looked up by deviceId and is null when no entry exists.
                // characteristicFor receives it together with requestId.
                GattManager gattManager = activity.getGattManager();
                GattManager.GattConnection connection = gattManager.connections.get(deviceId);
                BluetoothGattCharacteristic characteristic = gattManager.characteristicFor(requestId, connection, serviceId, characteristicId);
                // A null characteristic ends the work here. Otherwise the read is queued rather
                // than issued directly, as a kind 1 task bound to the connection's gatt.
                if (characteristic != null) {
                    gattManager.enqueue(connection, requestId, new GattReadTask(connection.gatt, characteristic, gattManager, connection, requestId));
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
