package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import app.core.DispatchTask;
import app.core.DispatchTask2;
import app.core.JsEvaluationTask;
import app.core.LazyAction;
import app.core.ResultCallback;
import app.core.ScannerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The page-facing dispatch tasks: scripts, scans, contacts, products, location and permissions. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTasksTest {
    private static String lastScript(WebViewActivity activity) {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void anAuthCallbackIdAndPayloadReachTheScriptOnlyAsEscapedText() {
        WebViewActivity activity = StartTest.launch();
        new JsEvaluationTask(0, activity, "a'b</script>", "{\"ok\":true}").run();
        String script = lastScript(activity);
        assertTrue(script, script.contains("window.__dorleTecAuth['a\\u0027b\\u003c/script\\u003e']"));
        assertTrue(script, script.contains("cb('{\\u0022ok\\u0022:true}')"));
        assertTrue(script, script.contains("finally{delete window.__dorleTecAuth['a\\u0027b\\u003c/script\\u003e'];}"));
    }

    @Test
    public void aScanWhileOneIsOpenIsBusyAndAFailedScanEndsTheScanning() {
        WebViewActivity activity = StartTest.launch();
        CodeScannerBridge bridge = new CodeScannerBridge(activity, json -> null);
        List<CodeScannerBridge.ScanResult> answers = new ArrayList<>();
        ScannerOptions options = new ScannerOptions(new ArrayList<>());
        bridge.scanInProgress = true;
        new DispatchTask2(bridge, (app.core.RenderCallback<Object, Object>) r -> answers.add((CodeScannerBridge.ScanResult) r), options, 2).run();
        bridge.scanInProgress = false;
        new DispatchTask2(bridge, (app.core.RenderCallback<Object, Object>) r -> answers.add((CodeScannerBridge.ScanResult) r), options, 2).run();
        assertEquals("busy", answers.get(0).error);
        assertEquals("failed", answers.get(1).error);
        assertFalse(bridge.getScanning());
    }

    @Test
    public void aPickedContactThatCannotBeReadStillAnswersTheRequest() {
        WebViewActivity activity = StartTest.launch();
        new DispatchTask(activity, Uri.parse("content://com.android.contacts/contacts/lookup/x/1"), "7", 7).run();
        assertTrue(lastScript(activity), lastScript(activity).contains("({\"requestId\":7,\"contact\":null})"));
    }

    @Test
    public void withBillingOffTheCatalogueAnswersNoProducts() {
        WebViewActivity activity = StartTest.launch();
        new DispatchTask(activity, "cb9", Arrays.asList("premium"), 10).run();
        String script = lastScript(activity);
        assertTrue(script, script.contains("\"appmint:products\"") && script.contains("{\"callbackId\":\"cb9\",\"products\":[]}"));
    }

    @Test
    public void locationRequestsWaitForTheFixUnderWayAndAreAnsweredTogether() {
        WebViewActivity activity = StartTest.launch();
        LocationController controller = activity.locationController.getValue();
        controller.state = LocationController.State.LOCATING;
        new DispatchTask(activity, "1", "{\"accuracy\":true}", 11).run();
        new DispatchTask(activity, "2", "", 11).run();
        assertEquals(Arrays.asList("1", "2"), controller.pendingCallbacks);
        assertFalse(controller.highAccuracy);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(9.25);
        controller.onLocationChanged(fix);
        assertTrue(controller.pendingCallbacks.isEmpty());
        assertEquals(LocationController.State.IDLE, controller.state);
        assertTrue(lastScript(activity), lastScript(activity).contains("{\"requestId\":2,\"latitude\":48.5,\"longitude\":9.25"));
    }

    @Test
    public void bluetoothConnectIsAskedForAndARefusalRejectsTheCall() {
        WebViewActivity activity = StartTest.launch();
        List<Object> granted = new ArrayList<>();
        List<String> rejected = new ArrayList<>();
        ResultCallback callback = granted::add;
        for (int answer : new int[]{0, -1}) {
            new LazyAction(activity, (app.core.BridgeCall) (name, message) -> rejected.add(name), callback, 1).invoke();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals("android.permission.BLUETOOTH_CONNECT", request.requestedPermissions[0]);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        }
        assertEquals(Arrays.asList(Boolean.TRUE), granted);
        assertEquals(Arrays.asList("NotAllowedError"), rejected);
    }

    @Test
    public void aDownloadWithoutRequestFailsAndAShareWithoutTitleIsCalledShare() {
        WebViewActivity activity = StartTest.launch();
        activity.startDownload("ftp://files.example/report.pdf", null, "report.pdf");
        assertEquals("Download failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        new app.core.DispatchRunnable(activity, new android.content.Intent(android.content.Intent.ACTION_SEND), "", 6).run();
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(android.content.Intent.EXTRA_TITLE));
    }
}
