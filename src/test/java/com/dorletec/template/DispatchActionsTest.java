/*
 * Exercises three page actions on a launched activity: sharing text through the chooser, sharing
 * the image shown in the viewer through the file provider, and showing an in-app message that
 * reports to a local push stats server. The server address is passed in a system property.
 * tearDown clears that property and stops the server so later tests start without them.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import app.core.ClickHandler;

import example.push.PushStatsServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the first half of the dispatch classes does for the page: share, image viewer share, in-app messages. */
@RunWith(RobolectricTestRunner.class)
public class DispatchActionsTest {
    /**
     * Set only by the in-app message test, so tearDown checks for null.
     */
    private PushStatsServer stats;

    @After
    public void tearDown() {
        System.clearProperty("appmint.pushStatsUrl");
        if (stats != null) {
            stats.stop();
        }
    }

    @Test
    public void aShareOpensTheChooserAndAnswersTheShareStillWaiting() {
        WebViewActivity activity = StartTest.launch();
        // A share still waiting; a new share must answer it as not shared and take its place.
        activity.pendingShareId = "old";
        StartTest.bridge(activity).share("body", "Title", "", "s1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The title and the body are joined with a newline in the text sent.
        assertEquals("Title\nbody", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("s1", activity.pendingShareId);
        String reply = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"old\"") && reply.contains("{\\\"shared\\\":false}"));
    }

    @Test
    public void theImageViewerSharesTheShownImageThroughTheFileProvider() throws Exception {
        WebViewActivity activity = StartTest.launch();
        // Only b.png is written; index 1 makes it the shown image.
        File second = new File(activity.getCacheDir(), "b.png");
        Files.write(second.toPath(), new byte[] {1});
        Ref.IntRef index = new Ref.IntRef();
        index.element = 1;
        new ClickHandler(activity, List.of(new File(activity.getCacheDir(), "a.png"), second), index, 1).onClick(null);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the package's fileprovider authority and its cache
        // path.
        assertEquals("content://" + activity.getPackageName() + ".fileprovider/cache/b.png", stream.toString());
    }

    @Test
    public void anInAppMessageShowsOnceReportsItsClickAndOpensItsButton() throws Exception {
        // Port 0 picks a free port, and the property points the stats reporting at this server.
        stats = new PushStatsServer(0);
        System.setProperty("appmint.pushStatsUrl", stats.url());
        WebViewActivity activity = StartTest.launch();
        List<Object> states = new ArrayList<>();
        // Records each state the manager announces, so the test can check that it shows and then
        // hides.
        InAppManager.stateListener = state -> states.add(state.toString());
        InAppMessages.Message message = InAppMessages.Message.parse(new JSONObject("{\"id\":\"c1\",\"style\":\"banner\","
                + "\"title\":\"Sale\",\"body\":\"Today\",\"buttons\":[{\"label\":\"Go\",\"url\":\"https://shop.example/\"}]}"));
        InAppManager.Session session = new InAppManager.Session();

        assertTrue(InAppManager.show(activity, session, message));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup overlay = (ViewGroup) InAppManager.current.view;
        // The Go button is reached by position: child 3 of the overlay's first child.
        Button go = (Button) ((ViewGroup) overlay.getChildAt(0)).getChildAt(3);
        go.performClick();

        // Clicking a button removes the overlay and opens the button's url.
        assertNull(overlay.getParent());
        assertEquals("https://shop.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(states.toString(), states.get(0).toString().contains("\"showing\":true")
                && states.get(1).toString().contains("\"showing\":false"));
        // The same message in the same session is not shown again.
        assertFalse("a message shows once", InAppManager.show(activity, session, message));
        // Stats arrive later, so this waits up to 100 × 50 ms = 5 s for two events.
        for (int i = 0; i < 100 && stats.events().size() < 2; i++) {
            Thread.sleep(50);
        }
        List<String> reported = new ArrayList<>();
        for (JSONObject event : stats.events()) {
            // Each event becomes its kind plus the button index, or -1 when there is none: the
            // shown event gives shown-1, and a click on the first button gives click0.
            reported.add(event.getString("kind") + event.optInt("button", -1));
        }
        assertTrue(reported.toString(), reported.containsAll(List.of("shown-1", "click0")));
    }
}
