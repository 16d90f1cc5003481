/*
 * Checks which GrowthConfig arguments make it active: Facebook needs both id and token, screen
 * views alone are not enough, and the fourth flag or a non-empty last string each suffice.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Which growth providers a configuration turns on. */
public class GrowthConfigTest {
    @Test
    public void facebookNeedsIdAndTokenAndAnyProviderMakesItActive() {
        assertFalse(GrowthConfig.DEFAULT.isActive());
        assertFalse("screen views alone", new GrowthConfig("", "", false, false, true, "").isActive());
        // A blank token counts as missing, so the event flag has no effect.
        GrowthConfig idOnly = new GrowthConfig("123", " ", true, false, false, "");
        assertFalse(idOnly.hasFacebookCredentials());
        assertFalse("events need credentials", idOnly.hasFacebookEvents());
        assertFalse(idOnly.isActive());
        GrowthConfig facebook = new GrowthConfig("123", "tok", false, false, false, "");
        assertTrue(facebook.isActive());
        assertFalse(facebook.hasFacebookEvents());
        assertTrue(new GrowthConfig("123", "tok", true, false, false, "").hasFacebookEvents());
        assertTrue(new GrowthConfig("", "", false, true, false, "").isActive());
        assertTrue(new GrowthConfig("", "", false, false, false, "rc_key").isActive());
    }
}
