/*
 * Calls the bridge methods directly, as the page would, and checks the answers two ways: as return
 * values, and as scripts the app runs in the page, read through StartTest.lastScript. One test
 * covers the ads configuration and a request to show an ad format that is off; the other covers
 * the idle notice, which is driven by user interaction and by main-looper time.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's calls through window.DorleTec: AppMintAds (J5) and the idle event (J15). */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    @Test
    public void thePageLearnsTheAdFormatsAndAFormatTurnedOffIsAnsweredDisabled() throws Exception {
        // Consent is marked NOT_REQUIRED before launch, so ad setup sees that status from the
        // start.
        WebViewActivityTest.Consent.set(RuntimeEnvironment.getApplication(), com.google.android.ump.ConsentInformation.NOT_REQUIRED);
        // Only a banner unit id is configured, so the banner is reported available and the
        // rewarded format is reported with the reason "disabled".
        WebViewActivity activity = StartTest.loaded(StartTest.launch("{\"adsEnabled\":true,\"adControl\":\"developer\","
                + "\"admobBannerId\":\"ca-app-pub-1/3\"}"));
        WebViewActivity.Bridge bridge = StartTest.bridge(activity);
        JSONObject config = new JSONObject(bridge.adsConfig());
        assertEquals("developer", config.getString("control"));
        assertTrue(config.getJSONObject("formats").getJSONObject("banner").getBoolean("available"));
        assertEquals("disabled", config.getJSONObject("formats").getJSONObject("rewarded").getString("reason"));
        // The refusal comes back as a script that resolves callback cb1 in __appmintAds, not as a
        // return value.
        bridge.adsShow("rewarded", "cb1", true);
        assertTrue(StartTest.lastScript(activity).contains("__appmintAds.resolve(\"cb1\""));
        assertTrue(StartTest.lastScript(activity).contains("disabled"));
    }

    @Test
    public void thePageHearsWhenTheUserGoesIdleAndComesBack() {
        WebViewActivity activity = StartTest.loaded(StartTest.launch("{\"idleSeconds\":30}"));
        // The interaction starts the idle clock; advancing the looper by 31 seconds, one past
        // idleSeconds, fires the appmint:idle event with idle true.
        activity.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(StartTest.lastScript(activity).contains("appmint:idle") && StartTest.lastScript(activity).contains("\"idle\":true"));
        // The next interaction ends the idle state, and the page is told idle false.
        activity.onUserInteraction();
        assertTrue(StartTest.lastScript(activity).contains("\"idle\":false"));
    }
}
