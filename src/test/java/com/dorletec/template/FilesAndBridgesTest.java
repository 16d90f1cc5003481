/*
 * Exercises the page-facing bridges of WebViewActivity through Robolectric. It covers File System
 * Access picks answered through activity results, Capacitor plugin messages posted as JSON to the
 * androidBridge interface, a native HTTP request against a loopback server, the cookie interface
 * and the Cordova token check. Plugin replies come back on another thread as scripts evaluated on
 * the WebView, so the scripts helper pumps the main looper and collects each new script in order.
 * Tests post a call first and then wait for exactly as many replies as they expect.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import app.core.CookieBridge;
import app.core.PluginMessageBridge;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J12: File System Access pickers, the Capacitor plugin channel (SQLite, chunked reads, native HTTP), cookies, Cordova. */
@RunWith(RobolectricTestRunner.class)
public class FilesAndBridgesTest {
    /** The page's next count scripts, as the plugin thread answers them. */
    static List<String> scripts(WebViewActivity activity, int count) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The wait starts from the script already evaluated, so an older reply is not counted
        // again.
        String last = shadowOf(activity.webView).getLastEvaluatedJavascript();
        // At most 500 rounds, with a 10 ms sleep whenever the main looper is idle, bound the wait
        // to about five seconds plus task time. Fewer scripts than count are returned if they
        // never arrive.
        for (int i = 0; i < 500 && seen.size() < count; i++) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
            String script = shadowOf(activity.webView).getLastEvaluatedJavascript();
            // Only changes of the last evaluated script are seen. Two identical replies in a row
            // therefore count as one, and a reply that is overwritten before this check is missed.
            if (script != null && !script.equals(last)) {
                seen.add(script);
                last = script;
            }
        }
        return seen;
    }

    /**
     * The plugin call is built by plain string concatenation, so options must already be valid
     * JSON text and the ids and names must not contain quotes.
     */
    static void post(PluginMessageBridge channel, String id, String plugin, String method, String options) throws Exception {
        channel.postMessage("{\"callbackId\":\"" + id + "\",\"pluginId\":\"" + plugin + "\",\"methodName\":\""
                + method + "\",\"options\":" + options + "}");
    }

    @Test
    public void filesAndBridgesWorkFromThePage() throws Exception {
        WebViewActivity activity = StartTest.launch();
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);

        // A file pick starts ACTION_OPEN_DOCUMENT. The result below carries two URIs in its
        // ClipData, and both must reach the page in one appmint:fs reply.
        bridge.fsPick("f1", "file", null, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Intent picked = new Intent();
        picked.setClipData(new ClipData("files", new String[] {"*/*"}, new ClipData.Item(Uri.parse("content://docs/a.txt"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.parse("content://docs/b.txt")));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("appmint:fs") && answer.contains("\"name\":\"a.txt\"") && answer.contains("\"name\":\"b.txt\""));
        // Every picked URI is remembered in grantedFiles, not only the first one.
        assertTrue(activity.getFileAccessController().grantedFiles.contains("content://docs/b.txt"));

        PluginMessageBridge channel = (PluginMessageBridge) shadowOf(activity.webView).getJavascriptInterface("androidBridge");
        // The four SQLite calls act in turn on the same database, so the replies are read in post
        // order: open, execute, run, query.
        post(channel, "s1", "CapacitorSQLite", "open", "{\"database\":\"notes\"}");
        post(channel, "s2", "CapacitorSQLite", "execute", "{\"database\":\"notes\",\"statements\":\"CREATE TABLE n (t TEXT);\"}");
        post(channel, "s3", "CapacitorSQLite", "run", "{\"database\":\"notes\",\"statement\":\"INSERT INTO n VALUES (?)\",\"values\":[\"it's\"]}");
        post(channel, "s4", "CapacitorSQLite", "query", "{\"database\":\"notes\",\"statement\":\"SELECT t FROM n WHERE t = ?\",\"values\":[\"it's\"]}");
        List<String> replies = scripts(activity, 4);
        // The first insert into a fresh table reports lastId 1.
        assertTrue(replies.toString(), replies.get(2).contains("\"lastId\":1"));
        // The apostrophe in it's survives both the bound parameter and the JSON reply, and the row
        // comes back as a column-to-value object.
        assertTrue(replies.toString(), replies.get(3).contains("\"s4\"") && replies.get(3).contains("{\"t\":\"it's\"}"));

        File file = new File(activity.getCacheDir(), "data.bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // This content URI uses the app's fileprovider authority and the cache path, and it
        // resolves to the file just written under getCacheDir.
        post(channel, "r1", "Filesystem", "readFileInChunks", "{\"path\":\"content://" + activity.getPackageName()
                + ".fileprovider/cache/data.bin\",\"chunkSize\":2}");
        // Three bytes read at a chunk size of two give a two-byte chunk, then a one-byte chunk,
        // then a chunk with empty data that marks the end.
        List<String> chunks = scripts(activity, 3);
        assertTrue(chunks.get(0).contains("\"data\":\"AQI=\"") && chunks.get(1).contains("\"data\":\"Aw==\"")
                && chunks.get(2).contains("\"data\":\"\""));
        // A missing file gets a single error reply instead of any chunks.
        post(channel, "r2", "Filesystem", "readFileInChunks", "{\"path\":\"" + file.getPath() + ".gone\"}");
        assertTrue(scripts(activity, 1).get(0).contains("File does not exist"));

        // Binding port 0 on loopback lets the system pick a free port. The handler echoes the X-Id
        // header, the query string and the body back as the response text.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = ("id=" + exchange.getRequestHeaders().getFirst("X-Id") + " query=" + exchange.getRequestURI().getQuery() + " body=" + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // With no method given, the params become the query string, and the space is
            // form-encoded as a plus.
            post(channel, "h1", "CapacitorHttp", "request", "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/echo\",\"params\":{\"q\":\"a b\"},\"headers\":{\"X-Id\":\"7\"}}");
            String reply = scripts(activity, 1).get(0);
            assertTrue(reply, reply.contains("\"status\":200") && reply.contains("id=7 query=q=a+b"));
            // For POST, the same params go into a form body instead and the URL has no query, so
            // the echo shows query=null.
            post(channel, "h2", "CapacitorHttp", "request", "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/echo\",\"method\":\"POST\",\"params\":{\"q\":\"a b\"}}");
            reply = scripts(activity, 1).get(0);
            assertTrue(reply, reply.contains("query=null body=q=a+b"));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it bound.
            server.stop(0);
        }

        CookieBridge cookies = (CookieBridge) shadowOf(activity.webView).getJavascriptInterface("CapacitorCookiesAndroidInterface");
        // A cookie set for the app's own assets origin is written through to the WebView
        // CookieManager.
        cookies.setCookie(WebViewActivity.ASSETS_ORIGIN, "k=v");
        assertEquals("k=v", CookieManager.getInstance().getCookie(WebViewActivity.ASSETS_ORIGIN));

        // Each cordovaExec must present the token handed out by cordovaToken. The valid call gets
        // this exact reply string, here the class-not-found message for the Device plugin.
        int token = bridge.cordovaToken();
        assertEquals("23 F02 c1 sClass not found", bridge.cordovaExec(token, "Device", "getInfo", "c1", "[]"));
        try {
            // A wrong token throws IllegalAccessException, and from then on cordovaToken returns
            // -1.
            bridge.cordovaExec(token + 1, "Device", "getInfo", "c2", "[]");
            fail("a wrong token is refused");
        } catch (IllegalAccessException expected) {
            assertEquals(-1, bridge.cordovaToken());
        }
    }

    @Test
    public void aRegrantGrantsOnlyThePinnedFolderAndForeignPagesAreRefused() throws Exception {
        WebViewActivity activity = StartTest.launch();
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        // The pinned folder is written as a tree URI with an encoded document id. The loop first
        // chooses another folder, then the pinned one.
        String pin = "content://docs/tree/home%3Anotes";
        for (String chosen : new String[] {"content://docs/tree/home%3Aother", pin}) {
            // A regrant always opens ACTION_OPEN_DOCUMENT_TREE, but only a chosen tree equal to
            // the pin is reported as granted.
            bridge.fsPick("g", "regrant", pin, false);
            shadowOf(Looper.getMainLooper()).idle();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(chosen)));
            shadowOf(Looper.getMainLooper()).idle();
            // The regex keeps the last object literal passed in a call ending in })({...}); so
            // that its granted flag can be parsed.
            boolean granted = new JSONObject(shadowOf(activity.webView).getLastEvaluatedJavascript()
                    .replaceAll("(?s).*\\}\\)\\((\\{.*\\})\\);$", "$1")).getBoolean("granted");
            assertEquals(chosen.equals(pin), granted);
        }
        // The grant is stored under a key that joins the authority and the decoded document id
        // with a bar.
        assertTrue(activity.getFileAccessController().grantedTreeKeys.contains("docs|home:notes"));

        // While the current page is on another origin, the cookie bridge refuses the write, and no
        // cookie exists for that origin afterwards.
        activity.currentUrl = "https://elsewhere.example/";
        CookieBridge cookies = (CookieBridge) shadowOf(activity.webView).getJavascriptInterface("CapacitorCookiesAndroidInterface");
        cookies.setCookie("https://elsewhere.example", "x=1");
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.example"));
    }
}
