/*
 * Drives a launched WebViewActivity through its menu entries, toolbar, bottom tabs, quick button
 * and back key under Robolectric. Results are read from what the shadows record: the next started
 * intent, the latest alert dialog and toast, and the shadow WebView's loads, reloads and history
 * calls. The first test starts from a JSON configuration string; the second sets overrides and
 * then builds the activity from the package's launch intent. The main looper is idled after clicks
 * whose handlers post work, so that dismiss listeners and dialog buttons have run before anything
 * is asserted.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the navigation menu (opened with the menu key) and its entries, the exit confirmation, bars and history. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {
    @Test
    public void theMenuEntriesDoWhatTheySayAndLeavingAsksFirst() {
        // The configuration turns on confirmExit and fills every link and text that the Instagram,
        // Twitter, YouTube, Privacy policy, About and Contact entries use.
        WebViewActivity activity = StartTest.launch(
                "{\"confirmExit\":true,\"instagramLink\":\"https://instagram.example/shop\",\"aboutUs\":\"We sell tea.\","
                        + "\"contactEmail\":\"hi@shop.example\",\"contactPhone\":\"+49 1\",\"twitterLink\":\"https://x.example/shop\","
                        + "\"youtubeLink\":\"https://video.example/shop\",\"privacyPolicyHtml\":\"<p>We keep nothing.</p>\"}");
        StartTest.tap(activity, "Instagram");
        // getNextStartedActivity removes the intent it returns, so each link check sees only the
        // intent started by its own tap.
        assertEquals("https://instagram.example/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        // A null menuPanel after the tap shows that the menu closes once an entry has run.
        assertNull(activity.menuPanel);
        StartTest.tap(activity, "Twitter");
        assertEquals("https://x.example/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        StartTest.tap(activity, "YouTube");
        assertEquals("https://video.example/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        StartTest.tap(activity, "Privacy policy");
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy policy", shadowOf(privacy).getTitle().toString());
        privacy.dismiss();
        // Idling lets the dialog's dismiss handling run; only then can the check see that the
        // WebView shown inside the dialog was destroyed along with it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("its page goes with the dialog", shadowOf((android.webkit.WebView) shadowOf(privacy).getView()).wasDestroyCalled());
        assertNull(activity.menuPanel);
        StartTest.tap(activity, "About");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        StartTest.tap(activity, "Contact");
        // The message puts the email and the phone number on separate lines, with one blank line
        // between them.
        assertEquals("Email: hi@shop.example\n\nPhone: +49 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The neutral button is the email action, which starts an intent with a mailto address
        // built from the raw contactEmail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:hi@shop.example", mail.getDataString());
        StartTest.tap(activity, "Contact");
        // The negative button dials, so the expected data is "+49 1" with the plus sign and the
        // space percent-encoded as %2B and %20.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:%2B49%201", call.getDataString());
        StartTest.tap(activity, "Full screen on");
        assertTrue(activity.isFullscreen);
        assertEquals("Full screen on", ShadowToast.getTextOfLatestToast());
        // Because confirmExit is true, the back key leaves the activity running and shows a dialog
        // instead; only the positive button finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theToolbarTheBottomTabsTheQuickButtonAndTheHistoryNavigate() {
        Context app = RuntimeEnvironment.getApplication();
        // The overrides are put in place before the activity is built, so that its setup reads
        // this configuration.
        StartTest.overrides(
                "{\"siteUrl\":\"https://shop.example/\",\"toolbar\":true,\"toolbarAction\":\"share\",\"quickAction\":\"home\",\"autoRefreshEnabled\":true,"
                        + "\"menuAction\":\"/events?month=5\",\"menuActionLabel\":\"Events\","
                        + "\"bottomTabs\":[{\"label\":\"Home\",\"url\":\"/\"},{\"label\":\"Cart\",\"url\":\"cart\",\"icon\":\"C\"}]}");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        WebViewActivity activity = controller.get();
        activity.tabBar.getChildAt(1).performClick();
        assertEquals("https://shop.example/cart", shadowOf(activity.webView).getLastLoadedUrl());
        app.core.BottomTab plain = new app.core.BottomTab("Home", "/", null);
        // Two tabs with the same label, url and a null icon must be equal and hash alike, or the
        // set lookup fails.
        assertTrue("a tab without an icon can be hashed", new java.util.HashSet<>(java.util.List.of(plain)).contains(new app.core.BottomTab("Home", "/", null)));
        StartTest.tap(activity, "Events");
        // The menuAction path is resolved against siteUrl, and its query string is kept.
        assertEquals("https://shop.example/events?month=5", shadowOf(activity.webView).getLastLoadedUrl());
        activity.toolbar.getChildAt(2).performClick();
        // Child 2 of the toolbar reloads the page; the next check expects the count to rise from 1
        // to 2 after a pause and resume, because autoRefreshEnabled is on.
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("auto-refresh on return", 2, shadowOf(activity.webView).getReloadInvocations());
        // Child 1 of the root layout is the quick button; with quickAction "home" it loads
        // siteUrl.
        activity.rootLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://shop.example/", shadowOf(activity.webView).getLastLoadedUrl());
        // The two pushed entries give the shadow WebView a history to move through, so Back and
        // Forward should each call goBack or goForward exactly once.
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://shop.example/cart");
        StartTest.tap(activity, "Back");
        StartTest.tap(activity, "Forward");
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertEquals(1, shadowOf(activity.webView).getGoForwardInvocations());
        // With toolbarAction "share", child 3 of the toolbar starts a chooser rather than a plain
        // send intent.
        activity.toolbar.getChildAt(3).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Child 4 opens the menu panel, and its third child is the Reload entry.
        activity.toolbar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reload", ((TextView) activity.menuPanel.getChildAt(2)).getText().toString());
    }
}
