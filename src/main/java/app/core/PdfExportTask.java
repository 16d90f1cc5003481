/*
 * Finishes a PDF export. It settles the page count, builds a JSON result, and then delivers the
 * file in one of three ways chosen by the save option. "base64" sends the file inline and deletes
 * it, "share" posts a MultiTaskRunner to the exporter's handler, and any other value goes to a
 * PdfSaveTask. That save first goes through a HandlerTask on the handler when Android is older
 * than version 10, the manifest requests write-storage permission, and the permission is not
 * granted. Results reach the caller through exporter.sendResult keyed by callbackId.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import java.io.File;
import java.util.Set;

import org.json.JSONObject;

import com.dorletec.template.PdfExporter;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PdfExportTask implements Function0<Object> {
    public final String callbackId;
    public final PdfExporter.PdfExportOptions request;
    public final int pageCount;
    public final PdfExporter host;
    public final File pdfFile;

    public PdfExportTask(int pageCount, PdfExporter host, File pdfFile, PdfExporter.PdfExportOptions request, String callbackId) {
        this.pageCount = pageCount;
        this.host = host;
        this.pdfFile = pdfFile;
        this.request = request;
        this.callbackId = callbackId;
    }

    @Override
    public final Object invoke() {
        try {
            PdfExporter.PdfExportOptions options = this.request;
            File file = this.pdfFile;
            PdfExporter exporter = this.host;
            String callbackId = this.callbackId;
            int pages = this.pageCount;
            // Counts the pages itself when no page count was passed in.
            if (pages <= 0 || pages == -1) {
                try {
                    ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    try {
                        PdfRenderer renderer = new PdfRenderer(descriptor);
                        try {
                            pages = renderer.getPageCount();
                        } catch (Throwable th) {
                            AutoCloseableKt.closeFinally(renderer, th);
                            throw th;
                        }
                        AutoCloseableKt.closeFinally(renderer, null);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(descriptor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(descriptor, null);
                } catch (Exception e) {
                    // A file that can't be opened or rendered is reported with 0 pages rather than
                    // failing the export.
                    pages = 0;
                }
            }
            // The size is read before any delete, and "saved" echoes the requested mode.
            JSONObject result = new JSONObject().put("ok", true).put("fileName", options.fileName).put("pages", pages).put("bytes", file.length()).put("saved", options.save);
            String save = options.save;
            if (save.equals("base64")) {
                // 26214400 bytes is 25 MiB; a larger file gets a too-large failure instead of
                // inline data.
                if (file.length() > 26214400) {
                    JSONObject failure = PdfExporter.Companion.failure("too-large", "the PDF is " + file.length() + " bytes; use save:'downloads' or 'share'");
                    Intrinsics.checkNotNullExpressionValue(failure, "access$failure(...)");
                    exporter.sendResult(callbackId, failure);
                } else {
                    // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
                    JSONObject withData = result.put("base64", Base64.encodeToString(FilesKt.readBytes(file), 2));
                    Intrinsics.checkNotNullExpressionValue(withData, "put(...)");
                    exporter.sendResult(callbackId, withData);
                }
                // The file is removed after both the inline and the too-large outcomes.
                file.delete();
            } else if (save.equals("share")) {
                exporter.handler.post(new MultiTaskRunner(exporter, file, callbackId, result, 3));
            } else {
                PdfSaveTask saveTask = new PdfSaveTask(exporter, file, options, callbackId, result);
                Context context = exporter.context;
                // Before Android 10 the storage permission is checked, but only when the manifest
                // requests it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Set permissions = SetsKt.emptySet();
                    Set requested = ManifestPermissions.requested;
                    // The manifest's requested permissions are read once and cached in
                    // ManifestPermissions.requested. A lookup failure caches an empty set, so
                    // later exports don't try again.
                    if (requested == null) {
                        try {
                            String[] requestedPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                            if (requestedPermissions != null) {
                                permissions = ArraysKt.toSet(requestedPermissions);
                            }
                        } catch (Exception ignored) {
                        }
                        ManifestPermissions.requested = permissions;
                        requested = permissions;
                    }
                    if (requested.contains("android.permission.WRITE_EXTERNAL_STORAGE") && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The permission path continues on the handler, while the other paths save
                        // inline on the current thread.
                        exporter.handler.post(new HandlerTask(exporter, 13, saveTask));
                    } else {
                        saveTask.call();
                    }
                } else {
                    saveTask.call();
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any throwable escapes unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions on unchanged, since invoke() declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
