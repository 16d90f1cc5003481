/*
 * Holds the video view and an optional cover. fit changes only the video's layout params and
 * reveal changes only the cover's visibility, so the two calls do not depend on each other's
 * order.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * The splash video on screen: its view and the cover shown over it until the first frame is drawn.
 */
public final class VideoSession {
    public final VideoView videoView;
    public final View cover;

    public VideoSession(VideoView videoView, View cover) {
        this.videoView = videoView;
        this.cover = cover;
    }

    /** Sizes the video view to the width of its parent, keeping the video's aspect ratio. */
    public void fit(int width, int height) {
        View parent = (View) videoView.getParent();
        // Returns without resizing when either dimension is zero or negative, which also avoids
        // dividing by zero. It does the same when the parent is missing or has no width yet.
        if (width <= 0 || height <= 0 || parent == null || parent.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = parent.getWidth();
        // Integer math. A parent 1080 wide and a 1920x1080 video give 1080*1080/1920 = 607, with
        // the fraction dropped.
        params.height = parent.getWidth() * height / width;
        videoView.setLayoutParams(params);
    }

    /** Takes the cover away, showing the video. */
    public void reveal() {
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }
}
