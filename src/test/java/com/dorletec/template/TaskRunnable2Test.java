/*
 * Exercises TaskRunnable2 in two roles. The download test serves a small PDF body from a loopback
 * HttpServer and runs the task with a temporary part file. It then waits for the content resolver
 * to record an insert whose display name and MIME type come from the arguments, not the URL. The
 * ad test runs the task twice over two slots, one already loaded and one still waiting, and reads
 * the report through AdLoadTaskTest.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import app.core.AdLoadTaskTest;
import app.core.PageState;
import app.core.TaskRunnable2;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** TaskRunnable2's app cases: a download saved under its own name (J4), an ad test run's timeout (J5). */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnable2Test {
    @Test
    public void aDownloadIsSavedUnderItsNameNotItsAddress() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f", exchange -> {
            byte[] body = "%PDF-1.4 x".getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            WebViewActivity activity = StartTest.launch();
            File part = File.createTempFile("download", ".part");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
            // run is called on the test thread, yet the insert is awaited below, so the save may
            // finish on another thread.
            new TaskRunnable2(activity, part, url, "application/pdf", "report.pdf", 1).run();
            ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
            // Waits at most 100 times 50 ms, about five seconds; if nothing was inserted by then,
            // get(0) below throws.
            for (int i = 0; i < 100 && resolver.getInsertStatements().isEmpty(); i++) {
                Thread.sleep(50);
            }
            ContentValues item = resolver.getInsertStatements().get(0).getContentValues();
            assertEquals("report.pdf", item.getAsString("_display_name"));
            assertEquals("application/pdf", item.getAsString("mime_type"));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void anAdTestRunThatTimesOutReportsTheSlotsStillWaiting() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdHelper.AdSlot loaded = new AdHelper.AdSlot("banner", "ca-app-pub-1/2");
        loaded.status = "loaded";
        loaded.done = true;
        AdHelper.AdSlot waiting = new AdHelper.AdSlot("interstitial", "ca-app-pub-1/3");
        ArrayList<AdHelper.AdSlot> slots = new ArrayList<>(Arrays.asList(loaded, waiting));
        PageState page = new PageState();
        Intent intent = new Intent().putExtra("appmint_ad_check", "1");
        // The task runs twice over the same page state and slots; afterwards the loaded slot keeps
        // its status and the waiting one is reported as timeout.
        new TaskRunnable2(page, slots, activity, intent, slots).run();
        new TaskRunnable2(page, slots, activity, intent, slots).run();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject report = AdLoadTaskTest.report();
        assertEquals("loaded", report.getJSONArray("formats").getJSONObject(0).getString("status"));
        assertEquals("timeout", report.getJSONArray("formats").getJSONObject(1).getString("status"));
        // The run also sets the shared page state's value.
        assertTrue(page.value);
    }
}
