/*
 * Covers how links reach the app and the page. Manifest-routed deep links load in the WebView, and
 * a push-supplied link to another host is sent outside. A long-press on a link opens the link
 * menu, built only after the page answers that the target is not an image. Requests to known ad
 * hosts are answered with an empty body. Shared text is delivered to the page once the bundled
 * page has finished loading.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** J3: deep links and shared text the manifest routes, the link long-press menu and the ad-block host list. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /** Long-presses the link https://site.example/a (the page answers it is no image): the link menu. */
    static AlertDialog linkMenu(WebViewActivity activity) {
        // The hit test reports an anchor, and the long click must be consumed.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://site.example/a"));
        assertTrue(shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView));
        // The page's answer false to the image check lets the menu be built on the main looper.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aDeepLinkOpensInTheAppLinksGetTheLongPressMenuAndAdHostsAreAnsweredEmpty() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With siteUrl set, links to that site belong to the app and load in the WebView.
        StartTest.overrides("{\"siteUrl\":\"https://site.example/\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/deal"));
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        assertEquals("https://site.example/deal", shadowOf(activity.webView).getLastLoadedUrl());

        // A push notification's tap starts the app with another site's link: it opens outside, the start page loads.
        Intent push = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("deep_link_url", "https://partner-shop.example.org/deal/5");
        WebViewActivity started = Robolectric.buildActivity(WebViewActivity.class, push).setup().get();
        // The start page loads instead, and the link goes out as a separate started activity.
        assertEquals("https://site.example/", shadowOf(started.webView).getLastLoadedUrl());
        assertEquals("https://partner-shop.example.org/deal/5", shadowOf(started).getNextStartedActivity().getDataString());

        AlertDialog menu = linkMenu(activity);
        // The menu title is the link, with one row per LinkMenu.Action and copy link in the second
        // row.
        assertEquals("https://site.example/a", shadowOf(menu).getTitle().toString());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(LinkMenu.Action.values().length, items.getCount());
        assertEquals("copy link", items.getItem(1).toString());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A request to an ad host gets a response whose stream is already at its end, so read
        // returns -1.
        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView, WebViewActivityTest.mainFrame("https://pagead2.googlesyndication.com/ad.js"));
        assertEquals(-1, blocked.getData().read());
        // An ordinary site request gets null, which leaves the WebView to fetch it normally.
        assertNull(client.shouldInterceptRequest(activity.webView, WebViewActivityTest.mainFrame("https://site.example/app.js")));
    }

    @Test
    public void textSharedToTheAppReachesThePageOnceItHasLoaded() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
        assertEquals(WebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, send).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Shared text waits until the bundled page has finished, then arrives in an
        // appmint:incoming script once the main looper runs.
        client.onPageStarted(activity.webView, WebViewActivity.BUNDLED_PAGE, null);
        client.onPageFinished(activity.webView, WebViewActivity.BUNDLED_PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("appmint:incoming") && script.contains("hello"));
    }
}
