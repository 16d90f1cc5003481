/*
 * Drives AdLoadTask in ad-check mode under Robolectric and checks the single JSON report it logs
 * under the AdCheck tag. run builds a bare activity, an intent carrying the check extra and an
 * AppConfig from inline JSON. It runs the task, then drains the main looper before report() reads
 * the log. report() parses the logged message from its first brace onward, so any text before the
 * JSON is ignored.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorletec.template.AppConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad test mode (intent extra appmint_ad_check): one load per configured format, one report. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {
    /** The one AdCheck report logged, as JSON. */
    public static JSONObject report() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdCheck");
        assertEquals("one report", 1, logs.size());
        String msg = logs.get(0).msg;
        // If the message had no '{', indexOf would return -1 and substring would throw.
        return new JSONObject(msg.substring(msg.indexOf('{')));
    }

    private static void run(String testDevice, boolean debug, String config) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent().putExtra("appmint_ad_check", "1");
        new AdLoadTask(testDevice, debug, activity, intent, new AppConfig(new JSONObject(config))).run();
        // Idling the main looper runs everything queued on it, so callbacks posted during the
        // loads have finished before the report is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachConfiguredFormatIsLoadedOnceAndReported() throws Exception {
        // The banner id is padded with spaces and the interstitial id is malformed; mrec and
        // rewarded_interstitial have no ids at all.
        run("DEVICE", false, "{\"admobBannerId\":\" ca-app-pub-1/2 \",\"interstitialEnabled\":true,"
                + "\"interstitialAdId\":\"bad-id\",\"rewardAdId\":\"ca-app-pub-1/3\",\"appOpenAdId\":\"ca-app-pub-1/4\"}");
        JSONObject report = report();
        assertEquals("done", report.getString("status"));
        JSONArray formats = report.getJSONArray("formats");
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < formats.length(); i++) {
            seen.append(formats.getJSONObject(i).getString("format")).append('=')
                    .append(formats.getJSONObject(i).getString("status")).append(' ');
        }
        // rewarded has an id but is not enabled, so it is skipped like the blank ids.
        assertEquals("banner=loaded mrec=skipped interstitial=failed rewarded=skipped "
                + "rewarded_interstitial=skipped app_open=loaded ", seen.toString());
        // The report holds the trimmed id, so whitespace around a configured id is stripped before
        // it is used.
        assertEquals("ca-app-pub-1/2", formats.getJSONObject(0).getString("adUnitId"));
        // Index 2 is interstitial in the fixed format order; its error is a code and a message
        // joined by a space.
        assertEquals("1 Invalid ad unit ID: bad-id", formats.getJSONObject(2).getString("error"));
    }

    @Test
    public void withoutTestDeviceOrDebugNothingLoads() throws Exception {
        // A null test device with debug off yields no_test_mode: the configured banner is ignored,
        // formats stays empty and testDevice is reported false.
        run(null, false, "{\"admobBannerId\":\"ca-app-pub-1/2\"}");
        assertEquals("{\"status\":\"no_test_mode\",\"formats\":[],\"testDevice\":false}", report().toString());
    }
}
