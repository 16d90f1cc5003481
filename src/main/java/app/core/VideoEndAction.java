/*
 * Fades the holder's label out when run. After a 400 ms start delay, its alpha animates to 0 over
 * 300 ms, so the fade ends about 700 ms after run starts it.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

/** Runs after the video overlay's play glyph has shown: kind 19 fades the glyph out again. */
public final class VideoEndAction implements Runnable {
    public final int kind;
    public final WebViewActivity.VideoHolder holder;

    public VideoEndAction(int kind, WebViewActivity.VideoHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.label.animate().alpha(0f).setStartDelay(400).setDuration(300).start();
    }
}
