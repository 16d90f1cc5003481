/*
 * Fetches the file at url into the cache folder under name on whatever thread runs this task, then
 * finishes on the UI thread. On success, kind 1 hands the cached file and the progress dialog to
 * DispatchTask2 kind 10, and any other kind just dismisses the dialog. On failure the exception is
 * logged and passed with the dialog to DispatchTask kind 9.
 */
package app.core;

import android.app.Dialog;
import android.util.Log;

import com.dorletec.template.FileDownloads;
import com.dorletec.template.WebViewActivity;

import java.io.File;

/**
 * Loads a file in the background while the progress dialog shows, then closes the dialog. Kind 1
 * (the image dialog's View) opens the loaded image in a viewer (DispatchTask2 kind 10); a failed
 * load tells why (DispatchTask kind 9).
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
        // The target path depends only on name, so two loads with the same name use the same cache
        // file.
        File file = new File(FileDownloads.cacheFolder(activity), name);
        try {
            FileDownloads.fetchTo(url, file);
        } catch (Exception e) {
            Log.w("WebViewActivity", "image load failed: " + url, e);
            activity.runOnUiThread(new DispatchTask(progress, activity, e, 9));
            // Returning here keeps the success step below from also running after a failed load.
            return;
        }
        // Dialogs and views may only be touched on the UI thread, so both outcomes are posted with
        // runOnUiThread rather than run on this worker.
        activity.runOnUiThread(kind == 1 ? new DispatchTask2(progress, activity, file, 10) : progress::dismiss);
    }
}
