package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.widget.LinearLayout;

import app.core.LogFiles;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J17: the dev panel (About's version taps) relays to the picked dev server, hears the console and shares the log; old WebViews get the update notice. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest {
    @Test
    public void theDevPanelRelaysToTheDevServerHearsTheConsoleAndSharesTheLog() throws Exception {
        try (ServerSocket devServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int port = free.getLocalPort();
            free.close();
            RuntimeEnvironment.getApplication().getSharedPreferences("appmint_dev", Context.MODE_PRIVATE).edit()
                    .putString("servers", "http://127.0.0.1:" + devServer.getLocalPort()).putInt("port", port).commit();
            WebViewActivity activity = StartTest.launch();
            int views = activity.rootLayout.getChildCount();
            for (int open = 0; open < 2; open++) {
                StartTest.tap(activity, "About");
                LinearLayout about = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
                for (int i = 0; i < 7; i++) {
                    about.getChildAt(1).performClick();
                }
                AlertDialog servers = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Servers", shadowOf(servers).getTitle().toString());
                shadowOf(servers).clickOnItem(0);
            }
            assertEquals("the open panel is reused", views + 1, activity.rootLayout.getChildCount());
            assertEquals("Connecting — http://127.0.0.1:" + devServer.getLocalPort(), activity.devPanel.statusView.getText().toString());
            assertEquals("http://localhost:" + port, shadowOf(activity.webView).getLastLoadedUrl());

            try (Socket page = new Socket(InetAddress.getLoopbackAddress(), port)) {
                page.getOutputStream().write("GET /".getBytes());
                try (Socket relayed = devServer.accept()) {
                    byte[] got = new byte[5];
                    InputStream in = relayed.getInputStream();
                    for (int n = 0; n < 5; ) {
                        n += in.read(got, n, 5 - n);
                    }
                    assertEquals("GET /", new String(got));
                    OutputStream out = relayed.getOutputStream();
                    out.write('!');
                    out.flush();
                    assertEquals('!', page.getInputStream().read());
                }
            }

            shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(
                    new ConsoleMessage("boom", "app.js", 3, ConsoleMessage.MessageLevel.ERROR));
            assertEquals("boom\n", activity.devPanel.consoleLog.text());

            new File(activity.getFilesDir(), "app.log").delete();
            activity.devPanel.showServerList();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Unable to share log: the log is empty", ShadowToast.getTextOfLatestToast());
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
    public void anOldWebViewGetsTheUpdateNoticeOnceThePageShows() {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.google.android.webview";
        old.versionName = "83.0.4103.106";
        ShadowWebView.setCurrentWebViewPackage(old);
        WebViewActivity activity = StartTest.launch();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onContentShown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice != null && notice != before && notice.isShowing());
    }
}
