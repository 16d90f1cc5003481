/*
 * Opens the in-app viewers from the bridge and works their controls by clicking child views at
 * fixed indexes. The reader pages through a JSON array and remembers the last page read. The audio
 * bar plays, pauses and closes a MediaPlayer. A video overlay and picture-in-picture are opened,
 * and a frame's HTML is printed through a separate WebView. Every bridge call posts work to the
 * main thread, so the looper is idled before any view is inspected.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** J13: the reader, the audio player, the video overlay, picture-in-picture and a frame's print, opened by the page. */
@RunWith(RobolectricTestRunner.class)
public class MediaAndViewersTest {
    /**
     * The last child of rootLayout is the view added most recently.
     */
    static View top(WebViewActivity activity) {
        return activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
    }

    @Test
    public void mediaAndViewersOpenFromThePage() throws Exception {
        WebViewActivity activity = StartTest.launch();
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);

        bridge.openReader("[\"one\",\"two\",\"three\"]");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout reader = (LinearLayout) top(activity);
        // The reader's first child is a ScrollView holding the page text, and its third child is
        // the control row.
        TextView page = (TextView) ((ScrollView) reader.getChildAt(0)).getChildAt(0);
        ViewGroup row = (ViewGroup) reader.getChildAt(2);
        // Row child 2 moves one page forward, and row child 1 shows the position as page over
        // total.
        row.getChildAt(2).performClick();
        assertEquals("two", page.getText().toString());
        assertEquals("2 / 3", ((TextView) row.getChildAt(1)).getText().toString());
        // Forward then back returns to page two, so each click moves by exactly one page.
        row.getChildAt(2).performClick();
        row.getChildAt(0).performClick();
        assertEquals("two", page.getText().toString());
        // Row child 4 closes the reader and detaches it.
        row.getChildAt(4).performClick();
        assertNull(reader.getParent());
        bridge.openReader("[\"one\",\"two\",\"three\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the reader opens at the page last read", "two",
                ((TextView) ((ScrollView) ((LinearLayout) top(activity)).getChildAt(0)).getChildAt(0)).getText().toString());

        String song = "https://media.example/song.mp3";
        // A 60-second media info is registered for the URL, so the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        bridge.playAudio(song);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        TextView play = (TextView) ((ViewGroup) top(activity)).getChildAt(0);
        // Pausing turns the play button's label to >.
        play.performClick();
        assertEquals(">", play.getText().toString());
        assertTrue(!activity.mediaPlayer.isPlaying());
        int views = activity.rootLayout.getChildCount();
        bridge.playAudio(song);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the new bar replaces the old one", views, activity.rootLayout.getChildCount());
        ((ViewGroup) top(activity)).getChildAt(1).performClick();
        assertEquals(views - 1, activity.rootLayout.getChildCount());
        assertNull(activity.mediaPlayer);

        bridge.playVideo("https://media.example/clip.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the video overlay sets userStarted.
        top(activity).performClick();
        assertTrue(activity.userStarted);

        AtomicReference<Object> entered = new AtomicReference<>();
        // enterPictureInPicture blocks its caller until the main thread has answered. It is
        // therefore called from another thread while this one drains the main looper every 5 ms
        // until that thread ends.
        Thread page2 = new Thread(() -> {
            try {
                entered.set(bridge.enterPictureInPicture());
            } catch (InterruptedException e) {
                // An interrupt is stored in entered, so the assertion below would show it instead
                // of TRUE.
                entered.set(e);
            }
        });
        page2.start();
        while (page2.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(Boolean.TRUE, entered.get());
        assertTrue(activity.isInPictureInPictureMode());
    }

    @Test
    public void aFramesHtmlIsPrintedFromAWebViewOfItsOwn() {
        WebViewActivity activity = StartTest.launch();
        StartTest.bridge(activity).printFrame("<p>Bill</p>", "https://shop.example/bill");
        shadowOf(Looper.getMainLooper()).idle();
        // printFrame loads the HTML into printWebView with the frame's URL as base, so relative
        // references resolve against that URL.
        ShadowWebView.LoadDataWithBaseURL frame = shadowOf(activity.printWebView).getLastLoadDataWithBaseURL();
        assertEquals("https://shop.example/bill", frame.baseUrl);
        assertEquals("<p>Bill</p>", frame.data);
    }
}
