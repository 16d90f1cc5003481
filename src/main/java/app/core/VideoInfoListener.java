/*
 * Acts only on the player's rendering-start info event. On that event it sizes the video view from
 * the two width and height holders, posts a follow-up task to the handler, and returns true. Every
 * other info code returns false, which leaves that code unhandled here.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Shows the splash video once its first frame is drawn (MEDIA_INFO_VIDEO_RENDERING_START), sized
 * to the video's width and height.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final PageState pageState;
    public final ShareRequest width;
    public final ShareRequest height;
    public final Handler handler;
    public final VideoSession session;

    public VideoInfoListener(PageState pageState, ShareRequest width, ShareRequest height, Handler handler, VideoSession session) {
        this.pageState = pageState;
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.session = session;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            return false;
        }
        // Reads the holders' values when the event arrives, so a size stored in them after
        // construction is still used.
        session.fit(width.value, height.value);
        handler.post(new DelayedTask(pageState, 21, session));
        return true;
    }
}
