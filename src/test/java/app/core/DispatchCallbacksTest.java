package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dorletec.template.PushOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the single-method callbacks: image editor results, file chooser results, overlay colours. */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallbacksTest {
    private static final String OUT = "IMAGE_EDITOR_OUT_URI_EXTRAS";

    /** Runs one editor result through ForwardingCallback; answers the outcome and the path left. */
    private static String editorOutcome(StorageLocation storage, boolean hasConfig, String outputPath, int code, Intent data) {
        List<String> outcome = new ArrayList<>();
        ImageEditorSession session = new ImageEditorSession(hasConfig ? new ImageEditorSettings(storage) : null, outputPath,
                (result, error) -> outcome.add(error != null ? error.name() : "out:" + result.getStringExtra(OUT)));
        new ForwardingCallback(0, session).onReceiveValue(new g2(code, data));
        return outcome.get(0) + " / " + session.outputPath;
    }

    @Test
    public void anEditorResultFinishesWithItsOutputOrTheRememberedPathElseWithTheRightError() {
        Intent edited = new Intent().putExtra(OUT, "/edited.jpg");
        assertEquals("INVALID_ARGUMENT_ERROR / /out.jpg", editorOutcome(null, false, "/out.jpg", -1, edited));
        assertEquals("out:/edited.jpg / null", editorOutcome(null, true, "/out.jpg", -1, edited));
        assertEquals("out:/out.jpg / null", editorOutcome(null, true, "/out.jpg", -1, new Intent()));
        assertEquals("EDIT_IMAGE_ERROR / ", editorOutcome(null, true, "", -1, null));
        // A cancel keeps the output only for external storage with a remembered path.
        assertEquals("out:/out.jpg / /out.jpg", editorOutcome(StorageLocation.EXTERNAL, true, "/out.jpg", 0, null));
        assertEquals("EDIT_CANCELLED_ERROR / null", editorOutcome(null, true, "/out.jpg", 0, null));
        assertEquals("EDIT_IMAGE_ERROR / /out.jpg", editorOutcome(StorageLocation.EXTERNAL, true, "/out.jpg", 7, null));
    }

    @Test
    public void theFileChooserGetsTheUriOnlyForAnOkResult() {
        List<Uri[]> chosen = new ArrayList<>();
        ForwardingCallback callback = new ForwardingCallback(3, (android.webkit.ValueCallback<Uri[]>) chosen::add);
        Uri uri = Uri.parse("content://media/1");
        callback.deliverResult(new g2(-1, new Intent().setData(uri)));
        callback.deliverResult(new g2(0, new Intent().setData(uri)));
        assertArrayEquals(new Uri[]{uri}, chosen.get(0));
        assertNull(chosen.get(1));
    }

    @Test
    public void overlayButtonsTakeAccentSecondaryOrReadableTextColours() {
        PushOverlay.Theme theme = new PushOverlay.Theme(Color.rgb(0, 90, 200), Color.WHITE, Color.GRAY, Color.BLACK,
                Color.WHITE, Color.DKGRAY);
        DispatchLambda colors = new DispatchLambda(8, theme);
        assertEquals(theme.accent, ((PushOverlay.ButtonColors) colors.invoke(0)).background);
        assertEquals(theme.onSecondary, ((PushOverlay.ButtonColors) colors.invoke(1)).text);
        PushOverlay.ButtonColors textOnly = (PushOverlay.ButtonColors) colors.invoke(-1);
        assertEquals(0, textOnly.background);
        assertEquals(theme.accent, textOnly.text);
        // A pale accent fails 4.5:1 on white, so the text falls back to the foreground colour.
        PushOverlay.Theme pale = new PushOverlay.Theme(Color.rgb(255, 230, 120), Color.BLACK, 0, 0, Color.WHITE, Color.DKGRAY);
        assertEquals(pale.foreground, ((PushOverlay.ButtonColors) new DispatchLambda(8, pale).invoke(2)).text);
        assertEquals("ff", new DispatchLambda(0, new byte[]{-1}).invoke(0));
        assertEquals(-1, new DispatchLambda(2, Arrays.asList("a", "b")).invoke(new KeyedItems.Item("c")));
    }
}
