/*
 * Drives one launched WebViewActivity through three security features in order. Page starts turn
 * FLAG_SECURE on or off according to the protectedPages override. The bridge's integrityReport
 * answers later through evaluated script. setPinLock makes each later launch open PinLockActivity
 * until an empty PIN clears it, so the lock must be set before the relaunch that checks it.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: screen protection per page, the integrity report and the PIN lock, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void protectedPagesTheIntegrityReportAndThePinLock() throws Exception {
        WebViewActivity activity = StartTest.launch("{\"protectedPages\":[\"https://appassets.androidplatform.net/assets/www/pay\"]}");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Each page start must set or clear the flag. pay.html falls under the protected prefix,
        // and index.html coming after it proves the flag is removed again, not merely left unset.
        for (String page : new String[] {"www/pay.html", "www/index.html"}) {
            client.onPageStarted(activity.webView, WebViewActivity.ASSETS_ORIGIN + "/assets/" + page, null);
            shadowOf(Looper.getMainLooper()).idle();
            boolean secure = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
            assertEquals(page.contains("pay"), secure);
        }

        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        bridge.integrityReport("i1");
        // The report is answered from another thread, so the test polls until a reply naming
        // request i1 has been evaluated.
        StartTest.until(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript()).contains("i1"));
        String reply = String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript());
        // The reply's JSON sits escaped inside a script string, hence the escaped quote before
        // true.
        assertTrue(reply, reply.contains("heuristic") && reply.contains("ok\\\":true"));

        bridge.setPinLock("2468");
        Intent lock = shadowOf(StartTest.launch()).getNextStartedActivity();
        assertEquals(PinLockActivity.class.getName(), lock.getComponent().getClassName());
        PinLockActivity screen = Robolectric.buildActivity(PinLockActivity.class, lock).setup().get();
        screen.pinField.setText("1111");
        screen.pinField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Wrong PIN", String.valueOf(screen.pinField.getError()));
        // After a wrong PIN the field is cleared and its error dropped after a delay; one second
        // of looper time lets that run while the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", screen.pinField.getText().toString());
        assertNull(screen.pinField.getError());
        assertFalse(screen.isFinishing());
        screen.pinField.setText("2468");
        screen.pinField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(screen.isFinishing());

        // An empty PIN turns the lock off, so the next launch starts no other activity.
        bridge.setPinLock("");
        assertNull(shadowOf(StartTest.launch()).getNextStartedActivity());
    }
}
