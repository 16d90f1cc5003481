/*
 * onClick sends data: URLs straight to the activity's data-URL handler; any other URL starts a
 * background download behind a progress dialog. show builds the full-screen page viewer for a file
 * already on disk. It opens the file read-only and hands one PdfRenderer and one ShareRequest to
 * both the Next button listener and the first renderPdfPage call. Dismissing the viewer closes the
 * renderer and then the descriptor, so the file stays open only while the viewer is up.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletec.template.DialogTheme;
import com.dorletec.template.FileDownloads;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.util.Locale;

/**
 * The View button of the PDF dialog. A data: PDF opens as the image dialog's data images do
 * (handleDataUrl, "open"); any other address loads into the cache behind a progress dialog
 * (GattReadTask kind 2, off the UI thread), which then shows it in the viewer (openImage) or, when
 * it can't be loaded, opens the address in another app (MultiTaskRunner kind 6).
 */
public final class PdfViewListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;
    public final String name;

    public PdfViewListener(WebViewActivity activity, String url, String name) {
        this.activity = activity;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A data: URL is handled at once by the activity, with no download and no progress dialog.
        if (FileDownloads.isDataUrl(url)) {
            activity.handleDataUrl(url, name, "open");
            return;
        }
        // Not cancelable, so the user can't dismiss it while the download runs; the dialog is
        // handed to GattReadTask.
        AlertDialog progress = DialogTheme.createAlertDialogBuilder(activity).setMessage(UiString.LOADING_PDF.text()).setCancelable(false).create();
        progress.show();
        // The cached copy is named .pdf, so openImage shows it in the PDF viewer.
        String file = name.toLowerCase(Locale.ROOT).endsWith(".pdf") ? name : name + ".pdf";
        // Runs on its own thread with the WebView's user agent passed along. For example, name
        // "report" is cached as "report.pdf", while "Report.PDF" is kept as is because the check
        // lowercases with the ROOT locale.
        Scheduler.startThread("appmint-pdf-view", -1,
                new GattReadTask(activity, file, url, activity.webView.getSettings().getUserAgentString(), progress, 2), 0);
    }

    /** The native viewer: a full-screen page view with its "n / count" label and a Next button. */
    public static void show(WebViewActivity activity, File file) {
        // Assigned only inside the try, whose catch returns, so both are definitely assigned and
        // effectively final for the dismiss lambda below.
        PdfRenderer renderer;
        ParcelFileDescriptor descriptor;
        try {
            // A missing file or one PdfRenderer can't parse ends here: the failure is logged and
            // reported with the exception's message, and no viewer opens.
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception e) {
            Log.w("WebViewActivity", "PDF view failed: " + file, e);
            Gm3Builder.showMessage(UiString.PDF_LOAD_FAILED, new Object[]{e.getMessage()}, activity, 0);
            return;
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives the label the row's spare width, which pushes Next to the
        // right end.
        label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bar.addView(label);
        Button next = new Button(activity);
        next.setText(UiString.NEXT.text());
        bar.addView(next);
        column.addView(bar);
        ZoomImageView page = new ZoomImageView(activity);
        // Height 0 with weight 1 gives the page view all the height left below the bar.
        column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // One object shared by the Next listener and the first renderPdfPage call, so both work on
        // the same state.
        ShareRequest current = new ShareRequest();
        next.setOnClickListener(new PdfPageClickListener(current, renderer, label, activity, page));
        Dialog viewer = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        viewer.setContentView(column);
        // Closes the renderer before its descriptor; a failure closing the descriptor is
        // swallowed.
        viewer.setOnDismissListener(d -> {
            renderer.close();
            try {
                descriptor.close();
            } catch (Exception ignored) {
            }
        });
        viewer.show();
        // Draws page index 0 into the viewer, which is already showing.
        WebViewActivity.renderPdfPage(renderer, current, label, activity, page, 0);
    }
}
