/*
 * Tests the behaviour WebViewActivity decides itself, each on a freshly launched activity with its
 * own overrides. It covers the loading overlay and splash, the cached splash video, retries and
 * the error page, the load timeout, link routing, interstitial refusals and the consent question.
 * It also covers folder picking, theme changes during the splash fade, and the native,
 * action-sheet, confirm and prompt dialogs. Replies to the page are read back as the last
 * evaluated script, and app.core task classes are run directly with the codes seen here.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.core.WebViewActionRunnable;
import app.core.WebViewTask3;
import app.core.WebViewTasks;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1's start and error page, and the rules WebViewActivity decides: links, ads, pickers, theme. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Application context, used for the cache directory and for the consent status.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A main-frame GET with a user gesture, the shape of a top-level navigation as the activity's
     * link and error handling see it.
     */
    static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void theFirstPageShowsOnceLoadedAndGetsThePageScripts() {
        WebViewActivity activity = StartTest.launch("{\"pushEnabled\":true}");
        // Until the first load finishes, the WebView stays invisible behind the loading overlay.
        assertEquals(View.INVISIBLE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingOverlay.getVisibility());
        StartTest.loaded(activity);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.loadingOverlay.getVisibility());
        assertTrue(activity.pageLoaded);
        assertEquals(View.GONE, activity.splashView.getVisibility());
        // With pushEnabled set, the scripts injected after the load include the notifyUser hook.
        assertTrue(StartTest.lastScript(activity).contains("A.notifyUser"));
        activity.runJavascript("window.x=1");
        // runJavascript passes the script through unchanged.
        assertEquals("window.x=1", StartTest.lastScript(activity));
    }

    @Test
    public void theSplashVideoPlaysFromTheCacheUntilTapped() throws Exception {
        // The configured name is looked up in the cache directory; the three bytes only have to
        // exist there.
        java.io.File cached = new java.io.File(app.getCacheDir(), "intro.mp4");
        java.nio.file.Files.write(cached.toPath(), new byte[]{1, 2, 3});
        WebViewActivity activity = StartTest.launch("{\"splashVideo\":\"intro.mp4\"}");
        android.widget.FrameLayout frame = activity.splashVideoView;
        android.widget.VideoView video = (android.widget.VideoView) frame.getChildAt(0);
        // The video path is set from another thread, so the test waits for it.
        StartTest.until(() -> shadowOf(video).getVideoPath() != null);
        assertEquals(cached.getAbsolutePath(), shadowOf(video).getVideoPath());
        // Two seconds in, the frame's third child is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, frame.getChildAt(2).getVisibility());
        // A tap removes the frame from its parent and clears the activity's reference to it.
        frame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(frame.getParent());
        assertNull(activity.splashVideoView);
    }

    @Test
    public void failedLoadsRetryTwiceThenTheErrorPageStaysUntilRetryIsPressed() {
        WebViewActivity activity = StartTest.launch("{}");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // No WebResourceError object is passed, so the handler has to cope with null.
        WebResourceError error = null;
        // Three failures in a row: the first two are each retried within the ten seconds of looper
        // time, and the third leaves the error page up with retryCount stopping at 2.
        for (int attempt = 1; attempt <= 3; attempt++) {
            client.onReceivedError(activity.webView, mainFrame(WebViewActivity.BUNDLED_PAGE), error);
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertEquals(2, activity.retryCount);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        // This task acts as the retry press: it resets the count, hides the error page and loads
        // the bundled page by URL, not by reload, as the unchanged reload count below confirms.
        new WebViewTasks(6, activity).run();
        assertEquals(0, activity.retryCount);
        assertTrue(activity.isRetrying);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(WebViewActivity.BUNDLED_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        StartTest.loaded(activity);
        // A finished load ends the retrying state.
        assertFalse(activity.isRetrying);
        assertEquals(reloads, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void aPageWithNoAnswerIn45SecondsGivesTheErrorPage() {
        WebViewActivity activity = StartTest.launch("{}");
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://slow.example/", null);
        // The timeout fires between 44 and 46 seconds after the page started, and its task
        // reference is cleared once it has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertNull(activity.loadTimeoutTask);
    }

    @Test
    public void sameSiteLinksStayAndOthersOpenOutside() {
        WebViewActivity activity = StartTest.launch("{\"siteUrl\":\"https://www.shop.example/\"}");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Another subdomain of the site's domain stays inside; false lets the WebView load it
        // itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, mainFrame("https://m.shop.example/cart")));
        // Other hosts are handed to an outside activity with the same URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, mainFrame("https://other.example/")));
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // Non-web schemes are taken out of the WebView too.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, mainFrame("mailto:a@shop.example")));
        // A view intent for the site's domain that arrives while running is loaded in the existing
        // WebView.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/deal")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://shop.example/deal", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void anInterstitialIsRefusedForItsFirstReasonThenShownThenHeldByTheGap() {
        Consent.set(app, ConsentInformation.REQUIRED);
        WebViewActivity activity = StartTest.launch("{\"adsEnabled\":true,\"interstitialEnabled\":true,"
                + "\"interstitialAdId\":\"ca-app-pub-1/2\"}");
        // Refusal reasons are checked in a fixed order: premium first (ad_free), then missing
        // consent, then no ad loaded yet; once an ad has been shown, the next request inside the
        // gap gets cooldown.
        activity.premium = true;
        new WebViewActionRunnable(7, activity).run();
        assertTrue(StartTest.lastScript(activity).contains("\"ad_free\""));
        activity.premium = false;
        new WebViewActionRunnable(7, activity).run();
        assertTrue(StartTest.lastScript(activity).contains("\"consent\""));
        Consent.set(app, ConsentInformation.OBTAINED);
        new WebViewActionRunnable(7, activity).run();
        // The not_loaded refusal also starts a load, leaving an ad object for the next attempt.
        assertTrue(StartTest.lastScript(activity).contains("\"not_loaded\""));
        assertNotNull(activity.interstitialAd);
        new WebViewActionRunnable(7, activity).run();
        // The show time is recorded as soon as the ad is shown.
        assertTrue(activity.lastInterstitialShownAt > 0);
        shadowOf(Looper.getMainLooper()).idle();
        new WebViewActionRunnable(7, activity).run();
        assertTrue(StartTest.lastScript(activity).contains("\"cooldown\""));
    }

    /** The consent SDK's answer (the UMP stand-in's status) that ConsentManager reads. */
    static final class Consent {
        /**
         * Sets the status on the consent information the SDK returns for this context; tests set
         * it before launch so start-up reads it.
         */
        static void set(Context context, int status) {
            UserMessagingPlatform.getConsentInformation(context).setConsentStatus(status);
        }
    }

    @Test
    public void theConsentQuestionLetsAdsLoadOnlyWhenAllowed() {
        Consent.set(app, ConsentInformation.REQUIRED);
        WebViewActivity activity = StartTest.launch("{\"adsEnabled\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the app's own consent question keeps consent off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.consentEnabled);
        // Calling the delayed start again asks the question again.
        activity.handleDelayedStart();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.consentEnabled);
        // The SDK's consent form cannot be loaded here, so ads never initialise, and by 15 seconds
        // later the flow has been retried, with adInitRetryCount at 2.
        assertTrue("the SDK's consent form could not be had", activity.consentFlowFailed);
        assertFalse(activity.adsInitStarted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("the consent flow is retried", 2, activity.adInitRetryCount);
    }

    @Test
    public void oneFolderRequestAtATimeAndThePickedFolderIsAnswered() {
        WebViewActivity activity = StartTest.launch("{}");
        // Only one folder request may be pending: r2 gets busy while r1 keeps the slot.
        new WebViewTask3(activity, "r1", 5).run();
        assertEquals("r1", activity.pendingFolderRequest);
        new WebViewTask3(activity, "r2", 5).run();
        assertTrue(StartTest.lastScript(activity).contains("\"status\":\"busy\""));
        Intent picked = new Intent().setData(Uri.parse("content://docs/tree/1"));
        // The picked tree URI comes back as the result of the picker r1 started; the answer names
        // r1 and frees the slot.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        String script = StartTest.lastScript(activity);
        assertTrue(script.contains("\"requestId\":\"r1\"") && script.contains("\"status\":\"ok\""));
        assertNull(activity.pendingFolderRequest);
    }

    @Test
    public void aThemeChangeWaitsForTheStartScreenToFade() {
        WebViewActivity activity = StartTest.launch("{\"appBarColor\":\"#112233\"}");
        // While the splash is hiding, a theme change is only marked pending.
        activity.isHiding = true;
        activity.applyTheme(true);
        assertTrue(activity.updatePending);
        activity.splashView.setAlpha(0f);
        // The fade-end step, run with the splash at alpha 0, clears hiding, applies the pending
        // theme and hides the splash; appBarColor #112233 becomes the opaque status bar colour
        // 0xFF112233.
        new app.core.WebViewActivityRunnable(activity, activity.splashView, 2).run();
        assertFalse(activity.isHiding);
        assertFalse(activity.updatePending);
        assertEquals(View.GONE, activity.splashView.getVisibility());
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void thePagesNativeDialogAnswersItsButtonWhileTheAppIsShown() {
        WebViewActivity activity = StartTest.launch("{}");
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        bridge.showDialog("Save?", "Keep the changes", "[\"Save\",\"Discard\"]", "d1");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save?", shadowOf(dialog).getTitle().toString());
        // The negative button stands for the second label, Discard, so d1 is answered with button
        // index 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String reply = StartTest.lastScript(activity);
        assertTrue(reply, reply.contains("\"d1\"") && reply.contains("{\\\"button\\\":1}"));
        // Once another WebViewActivity has been set up, the first one's bridge shows no new
        // dialog, and the latest dialog stays the first one.
        org.robolectric.Robolectric.buildActivity(WebViewActivity.class).setup();
        bridge.showDialog("Later", "", "[]", "d2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thePagesActionSheetAnswersTheChosenOption() throws Exception {
        WebViewActivity activity = StartTest.launch("{}");
        StartTest.loaded(activity);
        // Plugin messages go through the interface registered as androidBridge;
        // FilesAndBridgesTest.post sends one as the page would.
        app.core.PluginMessageBridge channel = (app.core.PluginMessageBridge) shadowOf(activity.webView).getJavascriptInterface("androidBridge");
        FilesAndBridgesTest.post(channel, "a1", "ActionSheet", "showActions", "{\"title\":\"Photo\",\"options\":[{\"title\":\"Camera\"},{\"title\":\"Gallery\"}]}");
        // The sheet is built off the posting thread, so the test waits for it.
        StartTest.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gallery", sheet.getListView().getAdapter().getItem(1).toString());
        // Clicking the second option answers a1 with index 1.
        shadowOf(sheet.getListView()).performItemClick(1);
        String reply = StartTest.lastScript(activity);
        assertTrue(reply, reply.contains("\"a1\"") && reply.contains("\"index\":1"));
    }

    @Test
    public void thePagesConfirmAndPromptDialogsAnswerIt() {
        WebViewActivity activity = StartTest.launch("{}");
        android.webkit.WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // The callbacks do nothing; the test reads the answer back from the result object itself.
        android.webkit.JsResult confirm = new android.webkit.JsResult(result -> { });
        // true tells the WebView that the app shows the confirm itself.
        assertTrue(chrome.onJsConfirm(activity.webView, "", "Delete?", confirm));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.getResult());
        android.webkit.JsPromptResult prompt = new android.webkit.JsPromptResult(result -> { });
        chrome.onJsPrompt(activity.webView, "", "Name?", "Ann", prompt);
        // Accepting the prompt without editing returns the default value it was given.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", prompt.getStringResult());
    }
}
