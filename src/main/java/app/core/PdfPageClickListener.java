/*
 * Click handler that moves a PDF viewer forward by one page, calling WebViewActivity.renderPdfPage
 * with the renderer, the shared page holder, the label, the activity and the ZoomImageView, and
 * asking for page.value + 1.
 */
package app.core;

import android.graphics.pdf.PdfRenderer;
import android.view.View;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

public final class PdfPageClickListener implements View.OnClickListener {
    public final ShareRequest page;
    public final PdfRenderer renderer;
    public final TextView pageLabel;
    public final WebViewActivity activity;
    public final ZoomImageView pdfState;

    public PdfPageClickListener(ShareRequest page, PdfRenderer renderer, TextView pageLabel, WebViewActivity activity, ZoomImageView pdfState) {
        this.page = page;
        this.renderer = renderer;
        this.pageLabel = pageLabel;
        this.activity = activity;
        this.pdfState = pdfState;
    }

    @Override
    public final void onClick(View view) {
        ShareRequest page = this.page;
        PdfRenderer renderer = this.renderer;
        TextView pageLabel = this.pageLabel;
        WebViewActivity activity = this.activity;
        ZoomImageView pdfState = this.pdfState;
        // page.value is read at click time, not at construction, so each click moves on from the
        // page the holder holds now; no bound against the renderer's page count is checked here.
        WebViewActivity.renderPdfPage(renderer, page, pageLabel, activity, pdfState, page.value + 1);
    }
}
