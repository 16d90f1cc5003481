/*
 * Checks three app features under Robolectric: the JSON integrity report that RootDetector builds,
 * the dialog palette chosen from the night-mode qualifier, and the dialog a WebResultCallback
 * raises for a download. The download tests launch a WebViewActivity through StartTest and feed
 * the callback a JavaScript result string. They then press the dialog's positive button and read
 * the intent the activity started. The intent may appear only after later work, so they poll with
 * StartTest.until instead of reading it at once.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import app.core.RootDetector;
import app.core.WebResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J16 integrity report, J14 dialogs and J4 download choice dialogs, as far as they run here. */
@RunWith(RobolectricTestRunner.class)
public class AppFeaturesTest {
    /**
     * JUnit builds a new instance for each test method, so this field is read once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theIntegrityReportNamesItsSignalsAndInstaller() throws Exception {
        // Sets both install-source packages for this app, so the report has a known installer to
        // name.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        JSONObject report = new JSONObject(RootDetector.buildReport(app));
        assertEquals("heuristic", report.getString("method"));
        assertEquals("com.android.vending", report.getString("installer"));
        assertTrue(report.getBoolean("installedFromPlay"));
        // This ties the two fields together without fixing either value: a non-empty signals array
        // must come with rooted or emulator set, and an empty one with both clear.
        assertEquals(report.getJSONArray("signals").length() > 0, report.getBoolean("rooted") || report.getBoolean("emulator"));
        assertFalse(report.getBoolean("debuggerAttached"));
    }

    @Test
    public void dialogsFollowTheNightMode() {
        // Default qualifiers are not night, so the light palette comes first. assertSame checks
        // for the shared constant instance, not an equal copy.
        assertSame(DialogTheme.LIGHT_PALETTE, DialogTheme.getPalette(app));
        // The leading plus adds night to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(DialogTheme.isDarkMode(app));
        assertSame(DialogTheme.DARK_PALETTE, DialogTheme.getPalette(app));
    }

    @Test
    public void aPdfDownloadOffersViewDownloadAndCancelAndAViewThatFailsOpensItsAddressOutside() throws Exception {
        WebViewActivity activity = StartTest.launch();
        // The value is a JavaScript-encoded string with its quotes, and the dialog message shows
        // it without them. The file address points at nothing, so viewing cannot succeed.
        new WebResultCallback(activity, "file:///missing/r.pdf", null, null).onReceiveValue("\"Report 2024\"");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Report 2024", shadowOf(dialog).getMessage().toString());
        assertEquals("View", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Download", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // When View fails for the missing file, the app starts an intent carrying the original
        // address and shows a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("file:///missing/r.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open the PDF"));
    }

    @Test
    public void viewingADataImageOpensItFromTheCache() throws Exception {
        WebViewActivity activity = StartTest.launch();
        // A null JavaScript result leaves no name to show, and the dialog is titled Image instead.
        new WebResultCallback(activity, "data:image/png;base64,iVBORw0KGgo=", null, "image/png").onReceiveValue("null");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Image", shadowOf(dialog).getTitle().toString());
        // Viewing a data URL opens its bytes from the cache through the app's file provider. The
        // started intent therefore carries a content URI under the package-named authority, not
        // the data URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("image/png", opened.getType());
        assertEquals("content", opened.getData().getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", opened.getData().getAuthority());
    }
}
