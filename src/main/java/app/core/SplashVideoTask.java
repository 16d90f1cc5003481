/*
 * Starts the splash video unless state says it is already done. With a video file it prepares
 * SplashVideoStore, points the VideoView at the file and posts a DelayedTask built from pageState
 * and onFinished after the configured timeout; without one it logs the store's last error and runs
 * onFinished at once. The two PageState fields play different parts: state gates the work,
 * pageState goes to the delayed task.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.widget.VideoView;

import com.dorletec.template.AppConfig;
import com.dorletec.template.WebViewActivity;

import java.io.File;

public final class SplashVideoTask implements Runnable {
    public final PageState state;
    public final PageState pageState;
    public final File videoFile;
    public final OnDoneCallback onFinished;
    public final VideoView videoView;
    public final Handler handler;
    public final WebViewActivity activity;

    public SplashVideoTask(PageState state, File videoFile, OnDoneCallback onFinished, VideoView videoView, Handler handler, WebViewActivity activity, PageState pageState) {
        this.state = state;
        this.videoFile = videoFile;
        this.onFinished = onFinished;
        this.videoView = videoView;
        this.handler = handler;
        this.activity = activity;
        this.pageState = pageState;
    }

    @Override
    public final void run() {
        PageState state = this.state;
        File videoFile = this.videoFile;
        OnDoneCallback onFinished = this.onFinished;
        VideoView videoView = this.videoView;
        Handler handler = this.handler;
        WebViewActivity activity = this.activity;
        PageState pageState = this.pageState;
        // When state.value is true nothing happens, so neither the video nor onFinished is started
        // from here.
        if (!state.value) {
            if (videoFile != null) {
                SplashVideoStore.prepare();
                videoView.setVideoPath(videoFile.getAbsolutePath());
                DelayedTask action = new DelayedTask(pageState, 18, onFinished);
                AppConfig config = activity.config;
                // activity.config must be set before this runs; if not, throwUninitialized is
                // called after the video path was already set.
                if (config == null) {
                    RuntimeChecks.throwUninitialized("config");
                    throw null;
                }
                // The delay is read from config on each run and given to postDelayed in
                // milliseconds.
                handler.postDelayed(action, config.splashVideoTimeout);
            } else {
                Log.w("WebViewActivity", "splash video unavailable: " + SplashVideoStore.lastError);
                // The finish callback runs directly here, so startup continues without a video.
                onFinished.run();
            }
        }
    }
}
