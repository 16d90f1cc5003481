/*
 * After a PDF export, shows the download bar with the file name and an Open action. That action
 * opens the saved uri as application/pdf in the exporter's activity.
 */
package app.core;

import android.net.Uri;

import com.dorletec.template.DownloadHelper;
import com.dorletec.template.FileDownloads;
import com.dorletec.template.PdfExporter;

/** Kind 3: a PDF export was saved to Downloads; the download bar offers to open it. */
public final class ExportResultTask implements Runnable {
    public final PdfExporter exporter;
    public final PdfExporter.PdfExportOptions options;
    public final Uri uri;
    public final int kind;

    public ExportResultTask(PdfExporter exporter, PdfExporter.PdfExportOptions options, Uri uri, int kind) {
        this.exporter = exporter;
        this.options = options;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The action is passed as a Kotlin function, so the lambda returns Unit.INSTANCE.
        DownloadHelper.DownloadUtils.showDownloadBar(exporter.activity, options.fileName, UiString.OPEN.text(), () -> {
            FileDownloads.openUri(exporter.activity, uri, "application/pdf");
            return kotlin.Unit.INSTANCE;
        });
    }
}
