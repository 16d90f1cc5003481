/*
 * Follows files into and out of the page. A content URI opened with the app is queued until the
 * bundled page collects it. A page download from a data URL is written to MediaStore Downloads and
 * offered in an Open bar that launches a viewer. The WebView file chooser and the bridge's own
 * pickFile both hand picked URIs back to the page. Page loads are driven by calling the
 * WebViewClient callbacks directly, and activity results are fed in through the shadow activity.
 */
package com.dorletec.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4: a page download saved and opened from the Open bar, a file opened with the app, the page's file choosers. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Test
    public void aDownloadIsSavedAndOpenedAndAFileOpenedWithTheAppGoesToThePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://docs.example/1/notes.txt"), "text/plain");
        // The manifest routes an ACTION_VIEW of a text/plain content URI to WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, view).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Once the bundled page finishes, the activity evaluates a script that names
        // __collectOpenedFiles.
        client.onPageStarted(activity.webView, WebViewActivity.BUNDLED_PAGE, null);
        client.onPageFinished(activity.webView, WebViewActivity.BUNDLED_PAGE);
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("__collectOpenedFiles"));
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        // openedFiles hands out each queued file only once: the second call returns an empty
        // array.
        assertEquals("content://docs.example/1/notes.txt", new JSONArray(bridge.openedFiles()).getJSONObject(0).getString("uri"));
        assertEquals(0, new JSONArray(bridge.openedFiles()).length());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // A stream is registered for the first Downloads row, so the bytes of the saved download
        // can be read back from saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        // The data URL carries a two-byte body, content length 2, with an empty user agent and no
        // content disposition.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("data:text/plain;base64,aGk=", "", null, "text/plain", 2);
        // The page answers the name script with a JSON string literal. list becomes the name stem,
        // and text/plain adds .txt.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"list\"");
        // The bar appears only after the save completes, so the test waits for its tag before
        // reading it.
        StartTest.until(() -> activity.findViewById(android.R.id.content).findViewWithTag("appmint-download-bar") != null);
        ViewGroup bar = activity.findViewById(android.R.id.content).findViewWithTag("appmint-download-bar");
        assertNotNull(bar);
        assertEquals("list.txt", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("hi", saved.toString("UTF-8"));
        // The second child of the bar is the open action, which starts ACTION_VIEW with the
        // download's MIME type.
        bar.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
    }

    @Test
    public void theFileChooserHandsThePickedFilesToThePage() {
        WebViewActivity activity = StartTest.launch();
        // A one-slot array lets the lambda store the result, because captured locals must be
        // effectively final.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Returning true means the activity has kept the callback and answers it when the result
        // arrives.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, params));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media.example/photo/7");
        // The single URI in the result's data is passed on as a one-element array.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen[0]);

        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        // pickFile uses ACTION_OPEN_DOCUMENT instead. Its reply names the callback id p1 and
        // carries ok true inside an escaped JSON string argument.
        bridge.pickFile("p1", "application/pdf");
        shadowOf(Looper.getMainLooper()).idle();
        Intent documents = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        shadowOf(activity).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs.example/9")));
        shadowOf(Looper.getMainLooper()).idle();
        String reply = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"p1\"") && reply.contains("docs.example") && reply.contains("ok\\\":true"));
    }
}
