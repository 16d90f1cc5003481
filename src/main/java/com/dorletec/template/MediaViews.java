/*
 * Builds native views on activity.rootLayout over the page and removes them again. Audio keeps its
 * MediaPlayer in activity.mediaPlayer and its bar tagged "audio", which is how stopAudio finds
 * both; video and the reader keep their state in the views and listeners they create, the reader's
 * page number also in shared preferences. control makes the text buttons of the audio bar and the
 * reader.
 */
package com.dorletec.template;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.core.ClickDispatcher;
import app.core.NextPageClickListener;
import app.core.SeekDecrementListener;

import java.io.IOException;
import java.util.List;

/**
 * The native media views the page opens over itself: the audio player bar, the video overlay and
 * the document reader. Each has a close control that takes it away again.
 */
public final class MediaViews {
    private MediaViews() {
    }

    /** Plays url in activity.mediaPlayer with a play/pause bar at the bottom (ClickDispatcher kind 1). */
    public static void playAudio(WebViewActivity activity, String url) {
        // Releases any earlier player and removes its bar first, so at most one audio bar is
        // shown.
        stopAudio(activity);
        MediaPlayer player = new MediaPlayer();
        // Stored before setDataSource, so the failure path's stopAudio releases this player too.
        activity.mediaPlayer = player;
        LinearLayout bar = new LinearLayout(activity);
        // The tag is how stopAudio finds the bar; change both together.
        bar.setTag("audio");
        bar.setBackgroundColor(DialogTheme.getPalette(activity).bar);
        TextView play = control(activity, bar, "||");
        play.setOnClickListener(new ClickDispatcher(activity, 1, play));
        TextView close = control(activity, bar, "✕");
        close.setOnClickListener(view -> stopAudio(activity));
        // Playback starts when async preparation ends, which is why the button first reads "||";
        // completion switches it to ">".
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> play.setText(">"));
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w("MediaViews", "audio not playable: " + url, e);
            stopAudio(activity);
            return;
        }
        activity.rootLayout.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    static void stopAudio(WebViewActivity activity) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        // Runs whether or not a player existed, removing whatever view is tagged "audio".
        activity.rootLayout.removeView(activity.rootLayout.findViewWithTag("audio"));
    }

    /** Shows url in a video overlay; a tap plays or pauses it (ClickDispatcher with a VideoHolder). */
    public static void playVideo(WebViewActivity activity, String url) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(activity);
        video.setVideoURI(Uri.parse(url));
        overlay.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView glyph = new TextView(activity);
        glyph.setText("▶");
        glyph.setTextSize(48f);
        glyph.setTextColor(Color.WHITE);
        overlay.addView(glyph, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Cleared for each new overlay before its tap dispatcher is made.
        activity.userStarted = false;
        // Nothing here starts playback; the VideoHolder pairs the video with the ▶ glyph for the
        // tap handler.
        overlay.setOnClickListener(new ClickDispatcher(new WebViewActivity.VideoHolder(video, glyph), 2, activity));
        TextView close = new TextView(activity);
        close.setText("✕");
        close.setTextSize(24f);
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(view -> {
            video.stopPlayback();
            activity.rootLayout.removeView(overlay);
        });
        overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Added last to rootLayout, so it lies over the page and any view added earlier.
        activity.rootLayout.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The document reader: one page at a time with its number, the seek bar and the percent read,
     * paged back and forward; it opens at the page kept from the last reading ("reader_page").
     */
    public static void openReader(WebViewActivity activity, List<String> pages) {
        SharedPreferences prefs = activity.getSharedPreferences("appmint_reader", Context.MODE_PRIVATE);
        DialogTheme.Palette palette = DialogTheme.getPalette(activity);
        LinearLayout reader = new LinearLayout(activity);
        reader.setOrientation(LinearLayout.VERTICAL);
        reader.setBackgroundColor(palette.pageTop);
        // Clickable, so taps on the reader are consumed instead of reaching the page beneath it.
        reader.setClickable(true);
        TextView page = new TextView(activity);
        page.setTextSize(18f);
        page.setTextColor(palette.title);
        page.setPadding(48, 48, 48, 48);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(page);
        // Height 0 with weight 1 gives the scrolling page all the height the seek bar and control
        // row leave.
        reader.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        SeekBar seek = new SeekBar(activity);
        // Disabled, so it only shows the position; paging goes through the ‹ and › controls.
        seek.setEnabled(false);
        reader.addView(seek);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = control(activity, row, "‹");
        TextView counter = control(activity, row, "");
        TextView next = control(activity, row, "›");
        TextView progress = control(activity, row, "");
        TextView close = control(activity, row, "✕");
        reader.addView(row);
        // Back and next are given the same prefs, views and page list that showPage gets below.
        back.setOnClickListener(new SeekDecrementListener(prefs, seek, page, counter, progress, activity, pages));
        next.setOnClickListener(new NextPageClickListener(prefs, seek, page, counter, progress, activity, pages));
        close.setOnClickListener(view -> activity.rootLayout.removeView(reader));
        // Clamped to the last page, then to 0: a saved 7 with 5 pages opens page 4, and with no
        // pages start is -1 and becomes 0.
        int start = Math.min(prefs.getInt("reader_page", 0), pages.size() - 1);
        WebViewActivity.showPage(pages, activity, page, prefs, counter, seek, progress, Math.max(0, start), false);
        activity.rootLayout.addView(reader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Appends a padded 20sp text in the palette's barText colour to row and returns it for wiring.
     */
    static TextView control(WebViewActivity activity, LinearLayout row, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(20f);
        view.setTextColor(DialogTheme.getPalette(activity).barText);
        view.setPadding(32, 24, 32, 24);
        row.addView(view);
        return view;
    }
}
