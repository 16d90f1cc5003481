/*
 * Checks that the page's JS alert and the bridge's showPrompt appear as native AlertDialogs: each
 * test opens the dialog, reads its message, presses the positive button, then checks the JsResult
 * or the script sent back.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.JsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J14: the page's JS alert and its prompt call show as native dialogs, and their OK answers the page. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Test
    public void thePagesAlertShowsItsMessageAndOkAnswersIt() {
        WebViewActivity activity = StartTest.launch();
        // The result's receiver does nothing; the test reads getResult directly.
        JsResult alert = new JsResult(result -> { });
        // true means the chrome client handles the alert itself.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onJsAlert(activity.webView, "", "Saved", alert));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getMessage().toString());
        // Not confirmed until OK is pressed and the main looper has run the click's work.
        assertFalse(alert.getResult());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.getResult());
    }

    @Test
    public void thePagesPromptShowsItsSubtitleAndOkAnswersIt() throws Exception {
        WebViewActivity activity = StartTest.launch();
        StartTest.bridge(activity).showPrompt("{\"title\":\"Rate us\",\"subtitle\":\"Enjoying it?\"}", "q1");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The subtitle, not the title, becomes the dialog message.
        assertEquals("Enjoying it?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String reply = StartTest.lastScript(activity);
        // The reply names q1 and carries the action as escaped JSON text.
        assertTrue(reply, reply.contains("\"q1\"") && reply.contains("{\\\"action\\\":\\\"ok\\\"}"));
    }
}
