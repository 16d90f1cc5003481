package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletec.template.FileDownloads;
import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The View button of the PDF dialog: loads the PDF (a data: or web URL) and shows it in the
 * native viewer, a full-screen page view with its "n / count" label and a Next button.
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
        new Thread(() -> {
            File file = new File(FileDownloads.cacheFolder(activity), name);
            try {
                if (FileDownloads.isDataUrl(url)) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(FileDownloads.decodeDataUrl(url).second);
                    }
                } else {
                    FileDownloads.fetchTo(url, file);
                }
                activity.runOnUiThread(() -> show(file));
            } catch (Exception e) {
                failed(e);
            }
        }, "appmint-pdf-view").start();
    }

    void show(File file) {
        PdfRenderer renderer;
        ParcelFileDescriptor descriptor;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception e) {
            failed(e);
            return;
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        bar.addView(label);
        Button next = new Button(activity);
        next.setText(UiString.NEXT.text());
        bar.addView(next);
        column.addView(bar);
        ZoomImageView page = new ZoomImageView(activity);
        column.addView(page, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        ShareRequest current = new ShareRequest();
        next.setOnClickListener(new PdfPageClickListener(current, renderer, label, activity, page));
        Dialog viewer = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        viewer.setContentView(column);
        viewer.setOnDismissListener(d -> {
            renderer.close();
            try {
                descriptor.close();
            } catch (Exception ignored) {
            }
        });
        viewer.show();
        WebViewActivity.renderPdfPage(renderer, current, label, activity, page, 0);
    }

    void failed(Exception e) {
        Log.w("WebViewActivity", "PDF view failed: " + url, e);
        String reason = e.getMessage() != null ? e.getMessage() : e.toString();
        activity.runOnUiThread(() -> Gm3Builder.showMessage(UiString.PDF_LOAD_FAILED, new Object[]{reason}, activity, 0));
    }
}
