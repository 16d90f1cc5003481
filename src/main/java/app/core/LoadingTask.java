package app.core;

import android.app.Dialog;
import android.util.Log;

import com.dorletec.template.DownloadHelper;
import com.dorletec.template.FileDownloads;
import com.dorletec.template.WebViewActivity;

import java.io.File;

/**
 * Loads a file in the background while the progress dialog shows, then closes the dialog. Kind 1
 * (the image dialog's View) opens the loaded image in a viewer, or tells why it could not load.
 */
public final class LoadingTask implements Runnable {
    public final String url;
    public final WebViewActivity activity;
    public final String name;
    public final Dialog progress;
    public final int kind;

    public LoadingTask(String url, WebViewActivity activity, String name, Dialog progress, int kind) {
        this.url = url;
        this.activity = activity;
        this.name = name;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        File file = new File(FileDownloads.cacheFolder(activity), name);
        String error = null;
        String mime = null;
        try {
            String[] headers = FileDownloads.fetchTo(url, file);
            mime = DownloadHelper.DownloadUtils.resolveMime(name, headers[0]);
        } catch (Exception e) {
            Log.w("WebViewActivity", "image load failed: " + url, e);
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        String failure = error;
        String type = mime;
        activity.runOnUiThread(() -> {
            progress.dismiss();
            if (failure != null) {
                Gm3Builder.showMessage(UiString.IMAGE_LOAD_FAILED_REASON, new Object[]{failure}, activity, 0);
            } else if (kind == 1) {
                FileDownloads.open(activity, file, type);
            }
        });
    }
}
