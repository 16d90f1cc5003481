/*
 * Receives the result of a page script while a download is being handled, and picks the file name
 * and the prompt that follows. A string JSON result, when it is not blank, becomes a sanitized
 * suggested name; otherwise the name is guessed from the URL, the content disposition and the MIME
 * type. PDFs get a view, download or cancel dialog, images get a similar dialog with image
 * handlers, and every other file downloads straight away.
 */
package app.core;

import android.webkit.ValueCallback;

import com.dorletec.template.DialogTheme;
import com.dorletec.template.DownloadHelper;
import com.dorletec.template.WebViewActivity;

import java.util.Locale;

import org.json.JSONTokener;

public final class WebResultCallback implements ValueCallback {
    public final WebViewActivity activity;
    public final String url;
    public final String contentDisposition;
    public final String mimeType;

    public WebResultCallback(WebViewActivity parent, String name, String mname, String fname) {
        this.activity = parent;
        this.url = name;
        this.contentDisposition = mname;
        this.mimeType = fname;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        final WebViewActivity activity = this.activity;
        final String url = this.url;
        final String contentDisposition = this.contentDisposition;
        final String mimeType = this.mimeType;
        String raw = (String) obj;
        // The script result is JSON; only a string value is taken as the suggested file name.
        Object computed;
        try {
            // A null result is parsed as an empty string. A JSON value that is not a string is
            // treated as no suggestion.
            Object parsed = new JSONTokener(raw != null ? raw : "").nextValue();
            if (!(parsed instanceof String)) {
                parsed = null;
            }
            computed = parsed;
        } catch (Throwable cause) {
            // A parse failure is wrapped as a failure outcome, and the check below turns it into
            // no suggestion, so bad script output never stops the download flow.
            computed = ResultSupport.failure(cause);
        }
        if (computed instanceof Outcome.Error) {
            computed = null;
        }
        String suggested = (String) computed;
        if (suggested == null) {
            // Mapping null to "" lets the single blank check below cover both a missing suggestion
            // and an empty one.
            suggested = "";
        }
        String fname;
        if (!StringSearch.isBlank(suggested)) {
            DownloadHelper.utils.getClass();
            fname = DownloadHelper.DownloadUtils.sanitizeFileName(suggested, mimeType);
        } else {
            fname = WebViewActivity.guessFileName(url, contentDisposition, mimeType);
        }
        boolean isPdf;
        // The MIME type is tested for "pdf" ignoring case; without a match, the URL suffix
        // decides. A null MIME type with a URL ending "report.PDF" still counts as a PDF.
        if (mimeType != null && StringSearch.contains(mimeType, "pdf", true)) {
            isPdf = true;
        } else {
            isPdf = StringOps.endsWith(url, ".pdf", true);
        }
        if (isPdf) {
            final String resolvedPdfName = fname;
            // This check runs before the image test, so a link that matches both is offered as a
            // PDF. The cancel button has no listener and only closes the dialog.
            DialogTheme.createAlertDialogBuilder(activity).setTitle(UiString.PDF_FILE.text()).setMessage(fname).setPositiveButton(UiString.VIEW.text(), new PdfViewListener(activity, url, resolvedPdfName)).setNegativeButton(UiString.DOWNLOAD.text(), new DialogChoiceListener(1, activity, url, resolvedPdfName)).setNeutralButton(UiString.CANCEL.text(), null).show();
            return;
        }
        boolean isImage;
        // An image MIME type must start with exactly "image/" in lower case. Otherwise the
        // lower-cased URL extension decides, so "application/octet-stream" with "photo.JPG" still
        // counts as an image.
        if (mimeType == null ? true : !StringOps.startsWith(mimeType, "image/", false)) {
            String lowered = url.toLowerCase(Locale.ROOT);
            NullChecks.checkExpression(lowered, "toLowerCase(...)");
            if (StringOps.endsWith(lowered, ".jpg", false) || StringOps.endsWith(lowered, ".jpeg", false) || StringOps.endsWith(lowered, ".png", false) || StringOps.endsWith(lowered, ".gif", false) || StringOps.endsWith(lowered, ".webp", false) || StringOps.endsWith(lowered, ".bmp", false)) {
                isImage = true;
            } else {
                isImage = false;
            }
        } else {
            isImage = true;
        }
        if (!isImage) {
            // This path shows no dialog: the file downloads under the resolved name with the
            // original MIME type.
            activity.startDownload(url, mimeType, fname);
            return;
        }
        final String resolvedImageName = fname;
        // Action 0 of DialogChoiceListener views the image, while the download button goes to
        // ImageDownloadListener, which unlike the PDF path also receives the MIME type.
        DialogTheme.createAlertDialogBuilder(activity).setTitle(UiString.IMAGE.text()).setMessage(fname).setPositiveButton(UiString.VIEW.text(), new DialogChoiceListener(0, activity, url, resolvedImageName)).setNegativeButton(UiString.DOWNLOAD.text(), new ImageDownloadListener(activity, url, mimeType, resolvedImageName)).setNeutralButton(UiString.CANCEL.text(), null).show();
    }
}
