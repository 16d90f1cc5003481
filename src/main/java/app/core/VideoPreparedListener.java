/*
 * Handles a VideoView's prepared event. Once the player is ready, it sets full volume and records
 * the video size into the shared width and height holders. It then installs a VideoInfoListener
 * over the same holders, starts playback and schedules a DelayedTask.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShareRequest widthRef;
    public final ShareRequest heightRef;
    public final VideoView videoView;
    public final Handler handler;
    public final PageState pageState;
    public final VideoSession session;

    public VideoPreparedListener(ShareRequest widthRef, ShareRequest heightRef, VideoView videoView, Handler handler, PageState pageState, VideoSession session) {
        this.widthRef = widthRef;
        this.heightRef = heightRef;
        this.videoView = videoView;
        this.handler = handler;
        this.pageState = pageState;
        this.session = session;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ShareRequest widthRef = this.widthRef;
        ShareRequest heightRef = this.heightRef;
        VideoView videoView = this.videoView;
        Handler handler = this.handler;
        PageState pageState = this.pageState;
        VideoSession session = this.session;
        UiCallbacks.enter();
        mediaPlayer.setVolume(1.0f, 1.0f);
        // The sizes are stored before the info listener is attached, so that listener reads the
        // current dimensions from the shared holders.
        widthRef.value = mediaPlayer.getVideoWidth();
        heightRef.value = mediaPlayer.getVideoHeight();
        mediaPlayer.setOnInfoListener(new VideoInfoListener(pageState, widthRef, heightRef, handler, session));
        videoView.start();
        // The DelayedTask runs on this handler 400 milliseconds after playback is started.
        handler.postDelayed(new DelayedTask(pageState, 21, session), 400L);
    }
}
