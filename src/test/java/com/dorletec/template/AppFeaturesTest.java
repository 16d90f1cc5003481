package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.FullscreenTask;
import app.core.JsonStringArray;
import app.core.LanguagesReceiver;
import app.core.NextPageClickListener;
import app.core.PluginRef;
import app.core.RootDetector;
import app.core.SeekDecrementListener;
import app.core.VideoFirstFrameScript;
import app.core.WebResultCallback;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.community.speechrecognition.SpeechRecognition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J16 security, J14 dialogs, J13 viewers and J10's supported languages, as far as they run here. */
@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIntegrityReportNamesItsSignalsAndInstaller() throws Exception {
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        JSONObject report = new JSONObject(RootDetector.buildReport(app));
        assertEquals("heuristic", report.getString("method"));
        assertEquals("com.android.vending", report.getString("installer"));
        assertTrue(report.getBoolean("installedFromPlay"));
        assertEquals(report.getJSONArray("signals").length() > 0, report.getBoolean("rooted") || report.getBoolean("emulator"));
        assertFalse(report.getBoolean("debuggerAttached"));
    }

    @Test
    public void screenProtectionFollowsThePage() {
        WebViewActivity activity = StartTest.launch();
        new FullscreenTask(activity, "https://site.example/pay", true).run();
        assertTrue(activity.screenProtected);
        assertEquals("https://site.example/pay", activity.protectedUrl);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        new FullscreenTask(activity, "https://site.example/", false).run();
        assertEquals(null, activity.protectedUrl);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void dialogsFollowTheNightMode() {
        assertSame(DialogTheme.LIGHT_PALETTE, DialogTheme.getPalette(app));
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(DialogTheme.isDarkMode(app));
        assertSame(DialogTheme.DARK_PALETTE, DialogTheme.getPalette(app));
    }

    @Test
    public void aPdfDownloadOffersViewDownloadAndCancel() {
        WebViewActivity activity = StartTest.launch();
        new WebResultCallback(activity, "https://site.example/files/r.pdf", null, null).onReceiveValue("\"Report 2024\"");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report 2024", shadowOf(dialog).getMessage().toString());
        assertEquals("View", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void viewingADataImageOpensItFromTheCache() throws Exception {
        WebViewActivity activity = StartTest.launch();
        new WebResultCallback(activity, "data:image/png;base64,iVBORw0KGgo=", null, "image/png").onReceiveValue("null");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Image", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("image/png", opened.getType());
        assertEquals("content", opened.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", opened.getData().getAuthority());
    }

    @Test
    public void theReaderPagesForwardAndBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity activity = StartTest.launch();
        SharedPreferences prefs = app.getSharedPreferences("reader", 0);
        TextView page = new TextView(host), counter = new TextView(host), progress = new TextView(host);
        SeekBar seek = new SeekBar(host);
        List<String> pages = Arrays.asList("one", "two", "three", "four");
        NextPageClickListener next = new NextPageClickListener(prefs, seek, page, counter, progress, activity, pages);
        SeekDecrementListener back = new SeekDecrementListener(prefs, seek, page, counter, progress, activity, pages);
        next.onClick(null);
        next.onClick(null);
        assertEquals("three", page.getText().toString());
        assertEquals("3 / 4", counter.getText().toString());
        assertEquals("75%", progress.getText().toString());
        assertEquals(2, seek.getProgress());
        back.onClick(null);
        back.onClick(null);
        back.onClick(null);
        assertEquals("one", page.getText().toString());
        assertEquals(0, prefs.getInt("reader_page", -1));
        assertEquals(VideoFirstFrameScript.SCRIPT, VideoFirstFrameScript.cache.get());
    }

    @Test
    public void supportedLanguagesAreResolvedOrRejected() {
        List<Object> settled = new ArrayList<>();
        PluginCall call = new PluginCall("c1", (id, data, error) -> settled.add(data != null ? data : error));
        SpeechRecognition plugin = new SpeechRecognition();
        Bundle extras = new Bundle();
        extras.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-US", "de-DE")));
        app.sendOrderedBroadcast(new Intent("languages"), null, new LanguagesReceiver(call, new PluginRef(plugin)), null, Activity.RESULT_OK, null, extras);
        app.sendOrderedBroadcast(new Intent("languages"), null, new LanguagesReceiver(call, null), null, Activity.RESULT_OK, null, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("en-US", "de-DE"), plugin.supportedLanguages);
        assertTrue(((JSObject) settled.get(0)).opt("languages") instanceof JsonStringArray);
        assertEquals("[\"en-US\",\"de-DE\"]", ((JSObject) settled.get(0)).opt("languages").toString());
        assertEquals("Could not get list of languages", settled.get(1));
    }
}
