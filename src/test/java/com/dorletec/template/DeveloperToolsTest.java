/*
 * Covers the developer panel and two error paths on a launched WebViewActivity. The first test
 * points the panel's saved settings at a local ServerSocket acting as the dev server and opens the
 * panel twice through About's version taps. It answers the relay's request, then checks the status
 * text, the loaded page, the console log and log sharing. The other tests click the panel's bar
 * menu by item position, run a watchdog against a main looper that moves only when idled, and
 * report an old WebView package to get the update notice.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import app.core.DispatchRunnable;
import app.core.ErrorMonitor;
import app.core.LogFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * J17: the dev panel (About's version taps) relays to the picked dev server, reloads on its
 * saved-file notices, hears the console and shares the log; its menu; a stalled main thread is
 * reported to the page; old WebViews get the update notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest {
    @Test
    public void theDevPanelRelaysToTheDevServerHearsTheConsoleAndSharesTheLog() throws Exception {
        // devServer stays open for the relay to connect to. free is opened only to learn an unused
        // port and is closed at once, so the app can take that port.
        try (ServerSocket devServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int port = free.getLocalPort();
            free.close();
            // Seeds the dev preferences before launch: the server list the panel offers, and the
            // local port the page loads from. commit writes synchronously, so the activity sees
            // them.
            RuntimeEnvironment.getApplication().getSharedPreferences("appmint_dev", Context.MODE_PRIVATE).edit()
                    .putString("servers", "http://127.0.0.1:" + devServer.getLocalPort()).putInt("port", port).commit();
            WebViewActivity activity = StartTest.launch();
            // The child count before the panel, used later to show that two openings add one view.
            int views = activity.rootLayout.getChildCount();
            // Both passes open the panel the same way. In the second, the relay started by the
            // first pass's server pick is served before the panel opens again.
            for (int open = 0; open < 2; open++) {
                if (open == 1) {
                    // The panel listens through the relay for the dev server's saved-file notices; a
                    // saved script reloads the page (notices in the first 900 ms after connecting are
                    // dropped).
                    try (Socket relayed = devServer.accept()) {
                        // The relay's first request line must ask for the livedev stream.
                        assertEquals("GET /livedev HTTP/1.1", new BufferedReader(new InputStreamReader(relayed.getInputStream())).readLine());
                        OutputStream out = relayed.getOutputStream();
                        out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                        out.flush();
                        // 1500 ms is past the window in which notices are dropped, so the one that
                        // follows is acted on.
                        Thread.sleep(1500);
                        out.write("/app.js\n".getBytes());
                        out.flush();
                        // The status must show the saved file's name after the reload mark.
                        StartTest.until(() -> activity.devPanel.statusView.getText().toString().equals("\u21bb app.js"));
                    }
                }
                StartTest.tap(activity, "About");
                LinearLayout about = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
                // Seven clicks on the second child of About's layout open the server list.
                for (int i = 0; i < 7; i++) {
                    about.getChildAt(1).performClick();
                }
                AlertDialog servers = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Servers", shadowOf(servers).getTitle().toString());
                // Item 0 is the single server seeded above.
                shadowOf(servers).clickOnItem(0);
            }
            assertEquals("the open panel is reused", views + 1, activity.rootLayout.getChildCount());
            assertEquals("Connecting — http://127.0.0.1:" + devServer.getLocalPort(), activity.devPanel.statusView.getText().toString());
            // The page loads from localhost on the seeded port, not directly from the dev server's
            // address.
            assertEquals("http://localhost:" + port, shadowOf(activity.webView).getLastLoadedUrl());

            // Console messages reach the panel through the WebChromeClient, and the panel's log
            // keeps only the message text, one per line.
            shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(
                    new ConsoleMessage("boom", "app.js", 3, ConsoleMessage.MessageLevel.ERROR));
            assertEquals("boom\n", activity.devPanel.consoleLog.text());

            // With the log file deleted, the first share attempt finds nothing to share.
            new File(activity.getFilesDir(), "app.log").delete();
            activity.devPanel.showServerList();
            // The server list's neutral button shares the log, and idling runs that action.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Unable to share log: the log is empty", ShadowToast.getTextOfLatestToast());
            // Once a line is written, sharing starts a chooser whose wrapped intent carries the
            // log as a stream.
            LogFiles.write("E", "Test", "something failed", null);
            activity.devPanel.showServerList();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertNotNull(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
            activity.finish();
        }
    }

    @Test
    public void theDevPanelMenuTurnsRefreshOnSaveOffAndClearsSiteData() {
        WebViewActivity activity = StartTest.launch();
        activity.openDevPanel();
        View bar = (View) activity.devPanel.statusView.getParent();
        // Clicking the status bar opens the panel menu. Items are picked by position: 2 switches
        // refresh on save and 4 clears site data.
        bar.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Refresh on save is off", ShadowToast.getTextOfLatestToast());
        // The read defaults to true, so false here shows the preference was actually written.
        assertFalse(activity.getSharedPreferences("appmint_dev", Context.MODE_PRIVATE).getBoolean("auto_refresh", true));
        // A cookie for the dev address shows that the clear reached CookieManager.
        CookieManager.getInstance().setCookie("http://localhost:8080/", "session=1");
        bar.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertNull(CookieManager.getInstance().getCookie("http://localhost:8080/"));
        assertEquals("Cache, storage and cookies cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStalledMainThreadIsReportedToThePage() throws Exception {
        WebViewActivity activity = StartTest.launch();
        File log = new File(activity.getFilesDir(), "app.log");
        // The main looper runs the watchdog's probe only when the test idles it: a stall.
        Thread watchdog = new Thread(new DispatchRunnable(ErrorMonitor.ticks, new Handler(Looper.getMainLooper()), activity, 1));
        watchdog.start();
        try {
            // Polls up to 80 times at 100 ms each, about 8 seconds, until app.log mentions anr.
            for (int i = 0; i < 80 && !(log.exists() && new String(Files.readAllBytes(log.toPath())).contains("anr")); i++) {
                Thread.sleep(100);
            }
        } finally {
            // Interrupting in finally stops the watchdog even when the wait runs out or throws.
            watchdog.interrupt();
        }
        // The stall is also sent to the page as an appmint:error event of type anr.
        String script = StartTest.lastScript(activity);
        assertTrue(script, script.contains("\"appmint:error\"") && script.contains("\"type\":\"anr\""));
    }

    @Test
    public void anOldWebViewGetsTheUpdateNoticeOnceThePageShows() {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.google.android.webview";
        old.versionName = "83.0.4103.106";
        // Set before launch, so the activity sees the old package as the current WebView.
        ShadowWebView.setCurrentWebViewPackage(old);
        WebViewActivity activity = StartTest.launch();
        // Remembers the latest dialog before the page shows, so a dialog from launch is not
        // mistaken for the notice.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onContentShown();
        // The notice comes after a delay, so the main looper is advanced four seconds to let it
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice != null && notice != before && notice.isShowing());
    }
}
