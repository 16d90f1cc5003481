/*
 * Holds the helpers the other tests share for starting and driving WebViewActivity under
 * Robolectric, plus two start checks. Overrides are written to the app's shared preferences before
 * launch, since they are read at start. launch builds the activity from the manifest's launcher
 * intent. The other helpers act out what a device would do next: page-load callbacks, menu taps,
 * permission answers and waiting for background work. Most of them idle the main looper, so posted
 * work has run before the caller asserts.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Built from the launcher intent, so a manifest without a launcher activity fails here and not
     * later.
     */
    static WebViewActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The app's config overrides (JSON), as the app reads them when it starts. */
    static void overrides(String overrides) {
        // commit rather than apply writes the value synchronously, so it is in place before launch
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString("overrides", overrides).commit();
    }

    static WebViewActivity launch(String overrides) {
        overrides(overrides);
        return launch();
    }

    /** The WebView reports its page loaded, as a real one would. */
    static WebViewActivity loaded(WebViewActivity activity) {
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Both callbacks run in order on the URL last loaded; idling then runs whatever they
        // posted.
        client.onPageStarted(activity.webView, url, null);
        client.onPageFinished(activity.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page's DorleTec bridge. */
    static WebViewActivity.Bridge bridge(WebViewActivity activity) {
        return (WebViewActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("DorleTec");
    }

    /** The last script the app ran in the page, once the main looper ran. */
    static String lastScript(WebViewActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /** Work of the app's own threads, answered on the main thread. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times at 25 ms, about five seconds, idling the main looper each round
        // so results posted from other threads are delivered; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the menu (the menu key) and taps its entry label. */
    static void tap(WebViewActivity activity, String label) {
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, null);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout panel = activity.menuPanel;
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Every panel child is taken to be a TextView; the first whose text equals the label
            // is clicked, and no match throws.
            TextView item = (TextView) panel.getChildAt(i);
            if (item.getText().toString().equals(label)) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /** The user answers the app's last permission request (the system then takes new ones again). */
    static void answer(WebViewActivity activity, boolean allow) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(activity).grantPermissions(asked.requestedPermissions);
        }
        // onRequestPermissionsResult is called directly here, bypassing the path that would clear
        // this framework field, so it is reset by reflection.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // A single result is passed, 0 for granted or -1 for denied (PERMISSION_GRANTED and
        // PERMISSION_DENIED), even when several permissions were asked.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{allow ? 0 : -1});
    }

    @Test
    public void withNoSiteConfiguredTheBundledPageLoads() {
        WebViewActivity activity = launch();
        // With no overrides saved, the bundled page loads and the bridge is registered from the
        // start.
        assertEquals(WebViewActivity.BUNDLED_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("DorleTec"));
    }

    @Test
    public void theConfiguredSiteLoads() {
        assertEquals("https://site.example/", shadowOf(launch("{\"siteUrl\":\"https://site.example/\"}").webView).getLastLoadedUrl());
    }
}
