/*
 * Drives a BarcodeScanInvoker with a ScanResult and checks that the session closes and that the
 * starting PluginCall is resolved with the barcodes as JSON. It then shows the confirm dialog from
 * AlertDialogTask three times and records the number each choice reports.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.getcapacitor.PluginCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A barcode scan's result reaching its call, and the two-button confirm dialog's choices. */
@RunWith(RobolectricTestRunner.class)
public class ScanAndDialogTest {
    @Test
    public void aScanResultResolvesTheCallThatStartedItAndClosesTheSession() throws Exception {
        // An array, so the lambda can set it.
        boolean[] closed = {false};
        List<String> settled = new ArrayList<>();
        // The callback records the call id and the data the call settles with.
        PluginCall call = new PluginCall("scan1", (id, data, error) -> settled.add(id + " " + data));
        BarcodeScanInvoker invoker = new BarcodeScanInvoker(() -> closed[0] = true, new ScanOptions(), new ScanImage(null), call);
        invoker.invoke(new ScanResult(Arrays.asList("4006381333931", "https://x.example")));
        assertTrue(closed[0]);
        // Each barcode becomes an object with a rawValue, and the JSON writer escapes the slash as
        // \/.
        assertEquals(Arrays.asList("scan1 {\"barcodes\":[{\"rawValue\":\"4006381333931\"},{\"rawValue\":\"https:\\/\\/x.example\"}]}"), settled);
        // invoke takes any Object, and anything but a ScanResult fails on the cast.
        assertThrows(ClassCastException.class, () -> invoker.invoke("not a result"));
    }

    @Test
    public void positiveReportsTwoWhileNegativeAndCancelBothReportThree() {
        RequestContext context = Robolectric.buildActivity(RequestContext.class).setup().get();
        List<Integer> choices = new ArrayList<>();
        // 0 is no button, so that pass cancels the dialog instead of clicking.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, 0}) {
            new AlertDialogTask(context, null, "Delete?", "Yes", choices::add, "No").run();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Delete?", shadowOf(dialog).getMessage().toString());
            if (button == 0) {
                dialog.cancel();
            } else {
                dialog.getButton(button).performClick();
            }
            // The choice callback runs only once the main looper drains, so each result is
            // recorded before the next dialog opens.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(2, 3, 3), choices);
    }
}
