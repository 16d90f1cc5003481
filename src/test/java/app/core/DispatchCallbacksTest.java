/*
 * Checks the button colours that DispatchLambda kind 8 derives from a PushOverlay theme for button
 * indexes 0, 1, -1 and 2, including the readability fallback when the accent is too pale.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.dorletec.template.PushOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push overlay's button colours (DispatchLambda kind 8). */
@RunWith(RobolectricTestRunner.class)
public class DispatchCallbacksTest {
    @Test
    public void overlayButtonsTakeAccentSecondaryOrReadableTextColours() {
        PushOverlay.Theme theme = new PushOverlay.Theme(Color.rgb(0, 90, 200), Color.WHITE, Color.GRAY, Color.BLACK,
                Color.WHITE, Color.DKGRAY);
        DispatchLambda colors = new DispatchLambda(8, theme);
        // Index 0 takes the accent as its background, and index 1 takes the on-secondary colour as
        // its text.
        assertEquals(theme.accent, ((PushOverlay.ButtonColors) colors.invoke(0)).background);
        assertEquals(theme.onSecondary, ((PushOverlay.ButtonColors) colors.invoke(1)).text);
        PushOverlay.ButtonColors textOnly = (PushOverlay.ButtonColors) colors.invoke(-1);
        // Index -1 has background 0, which is fully transparent, with accent-coloured text.
        assertEquals(0, textOnly.background);
        assertEquals(theme.accent, textOnly.text);
        // A pale accent fails 4.5:1 on white, so the text falls back to the foreground colour.
        PushOverlay.Theme pale = new PushOverlay.Theme(Color.rgb(255, 230, 120), Color.BLACK, 0, 0, Color.WHITE, Color.DKGRAY);
        assertEquals(pale.foreground, ((PushOverlay.ButtonColors) new DispatchLambda(8, pale).invoke(2)).text);
    }
}
