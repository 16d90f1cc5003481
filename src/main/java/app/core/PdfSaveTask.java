/*
 * Holds the inputs of a PDF save so that call() can start a background thread named
 * webwrap-pdf-save. That thread runs GattReadTask with the exporter, target file, export options,
 * file name and JSON options.
 */
package app.core;

import java.io.File;

import com.dorletec.template.PdfExporter;

import org.json.JSONObject;

public final class PdfSaveTask implements ReceiverFunction {
    public final PdfExporter saver;
    public final File file;
    public final PdfExporter.PdfExportOptions listener;
    public final String fileName;
    public final JSONObject options;

    public PdfSaveTask(
            PdfExporter saver, File file, PdfExporter.PdfExportOptions listener, String fileName, JSONObject options) {
        this.saver = saver;
        this.file = file;
        this.listener = listener;
        this.fileName = fileName;
        this.options = options;
    }

    @Override
    public final Object call() {
        // Returns whatever Scheduler.startThread returns; each call builds a fresh GattReadTask
        // from the same stored fields.
        return Scheduler.startThread("webwrap-pdf-save", 0, new GattReadTask(this.saver, this.file, this.listener, this.fileName, this.options), 23);
    }
}
