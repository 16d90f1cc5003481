/*
 * Routes a view click to one of three actions chosen by kind. Kind 0 posts a callback on a
 * Handler, and kind 1 toggles the activity's MediaPlayer and relabels a button. Any other kind
 * toggles the VideoView in a holder and animates its label.
 */
package app.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorletec.template.WebViewActivity;

// Click handlers: 0 post a task, 1 audio play/pause, other: video play/pause.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Kind 0 expects first to be a Handler and second a callback; kind 1 expects the activity and
     * a TextView; any other kind expects a holder and then the activity. A mismatched pair fails
     * with ClassCastException on click.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, then kind, then second. This differs from the order in which
     * the fields are declared.
     */
    public ClickDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Handler handler = (Handler) first;
                OnDoneCallback onDoneCallback = (OnDoneCallback) second;
                handler.post(onDoneCallback);
                return;
            }
            case 1: {
                WebViewActivity activity = (WebViewActivity) first;
                TextView playBtn = (TextView) second;
                MediaPlayer mp = activity.mediaPlayer;
                // With no media player the click does nothing, and the button keeps its text.
                if (mp != null) {
                    if (mp.isPlaying()) {
                        mp.pause();
                        playBtn.setText(">");
                    } else {
                        mp.start();
                        playBtn.setText("||");
                    }
                }
                return;
            }
            default: {
                WebViewActivity.VideoHolder holder = (WebViewActivity.VideoHolder) first;
                WebViewActivity activity = (WebViewActivity) second;
                VideoView videoView = holder.videoView;
                TextView pauseIcon = holder.label;
                // The pause path shows the pause glyph fully opaque at scale 1 and returns, so
                // userStarted is left unchanged.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseIcon.setText("❚❚");
                    pauseIcon.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(100).start();
                    return;
                }
                // userStarted is set only when the user starts playback, and it is set before
                // start() is called.
                activity.userStarted = true;
                videoView.start();
                pauseIcon.setText("▶");
                // The end action runs once the 100 ms alpha animation finishes.
                pauseIcon.animate().alpha(1f).setDuration(100).withEndAction(new VideoEndAction(19, holder)).start();
                return;
            }
        }
    }
}
