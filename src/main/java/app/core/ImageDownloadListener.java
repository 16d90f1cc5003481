/*
 * Starts a download through WebViewActivity.startDownload with the address, MIME type and file
 * name captured when the listener was made.
 */
package app.core;

import android.content.DialogInterface;

import com.dorletec.template.WebViewActivity;

/** The Download button of the image dialog: downloads the image with its own MIME type. */
public final class ImageDownloadListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;
    public final String url;
    public final String mimeType;
    public final String fileName;

    public ImageDownloadListener(WebViewActivity activity, String url, String mimeType, String fileName) {
        this.activity = activity;
        this.url = url;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are not read; every click on this listener downloads
        // the same file.
        activity.startDownload(url, mimeType, fileName);
    }
}
