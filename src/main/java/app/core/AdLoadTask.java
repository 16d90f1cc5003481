/*
 * Checks that each configured AdMob ad unit can load, in test mode only. If no test device id is
 * given and debug is off, it sends a "no_test_mode" result straight away. Otherwise it registers
 * test devices and builds one slot per ad format from the config. Slots with an empty unit id are
 * marked skipped; the rest start loading with a listener for their format. Every listener, the
 * 25-second timeout and the completion check share one PageState plus the active and full slot
 * lists.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.dorletec.template.AdHelper;
import com.dorletec.template.AppConfig;
import com.dorletec.template.AppOpenAdListener;
import com.dorletec.template.BannerAdListener;
import com.dorletec.template.InterstitialAdListener;
import com.dorletec.template.RewardedAdListener;
import com.dorletec.template.RewardedInterstitialAdListener;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a Runnable, so the caller picks the thread; the timeout is always posted to the main
 * looper whatever thread run() is on.
 */
public final class AdLoadTask implements Runnable {
    public final String testDeviceId;
    public final boolean isDebug;
    public final Activity activity;
    public final Intent intent;
    public final AppConfig config;

    public AdLoadTask(String testDeviceId, boolean isDebug, Activity activity, Intent intent, AppConfig config) {
        this.testDeviceId = testDeviceId;
        this.isDebug = isDebug;
        this.activity = activity;
        this.intent = intent;
        this.config = config;
    }

    @Override
    public final void run() {
        // Neither a test device nor debug mode: report that test mode is off
        if (testDeviceId == null && !isDebug) {
            // Taken from AdHelper but not used in the result built below.
            Set<String> formats = AdHelper.FORMATS;
            JSONObject res;
            try {
                // The result reports an empty format list and testDevice false, so the receiver
                // sees that no loads were tried.
                res = JsonObjects.of("status", "no_test_mode")
                        .put("formats", new JSONArray())
                        .put("testDevice", false);
            } catch (JSONException e) {
                // sneakyThrow lets the checked JSONException leave run(), which can't declare it.
                throw AdLoadTask.<RuntimeException>sneakyThrow(e);
            }
            AdHelper.sendResult(activity, intent, res);
            return;
        }
        // The list always holds the fixed id plus the caller's testDeviceId, so both devices get
        // test ads.
        RequestConfiguration config = new RequestConfiguration.Builder()
                .setTestDeviceIds(ArrayUtil.toList(new String[]{"B3EEABB8EE11C2BE770B684D95219ECB", testDeviceId}))
                .build();
        // Set globally before any load below, so every request made afterwards uses these test
        // device ids.
        MobileAds.setRequestConfiguration(config);
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Slots keep this fixed order; interstitial and rewarded get an empty id when disabled in
        // the config, so they end up skipped instead of loaded.
        ValuePair[] pairs = new ValuePair[]{
                new ValuePair<>("banner", StringTrimming.trim(this.config.getAdmobBannerId()).toString()),
                new ValuePair<>("mrec", StringTrimming.trim(this.config.getMrecAdId()).toString()),
                new ValuePair<>("interstitial", this.config.interstitialEnabled
                        ? StringTrimming.trim(this.config.getInterstitialAdId()).toString() : ""),
                new ValuePair<>("rewarded", this.config.rewardedEnabled
                        ? StringTrimming.trim(this.config.getRewardAdId()).toString() : ""),
                new ValuePair<>("rewarded_interstitial",
                        StringTrimming.trim(this.config.getRewardedInterstitialAdId()).toString()),
                new ValuePair<>("app_open", StringTrimming.trim(this.config.getAppOpenAdId()).toString())};
        Iterable<ValuePair> pairList = (Iterable<ValuePair>) ArrayLists.asList(pairs);
        // The list is sized from the pair list, then filled in the same order as the pairs.
        ArrayList<AdHelper.AdSlot> slots = new ArrayList<>(CollectionSizes.sizeOrDefault(pairList));
        for (ValuePair pair : pairList) {
            slots.add(new AdHelper.AdSlot((String) pair.first, (String) pair.second));
        }

        // An empty adUnitId is the sole test: non-empty ids become active, empty ones are skipped,
        // so each slot lands in exactly one list.
        ArrayList<AdHelper.AdSlot> activeSlots = new ArrayList<>();
        for (AdHelper.AdSlot slot : slots) {
            if (!slot.adUnitId.isEmpty()) {
                activeSlots.add(slot);
            }
        }
        ArrayList<AdHelper.AdSlot> skippedSlots = new ArrayList<>();
        for (AdHelper.AdSlot slot : slots) {
            if (slot.adUnitId.isEmpty()) {
                skippedSlots.add(slot);
            }
        }
        // Skipped slots are marked done up front so the completion check counts them as finished
        // and never waits on them.
        for (AdHelper.AdSlot slot : skippedSlots) {
            slot.status = "skipped";
            slot.done = true;
        }

        PageState page = new PageState();

        // With nothing to load, completion is checked at once and no timeout is posted.
        if (activeSlots.isEmpty()) {
            AdHelper.checkCompletion(page, activeSlots, this.activity, this.intent, slots, true);
            return;
        }

        // Timeout after 25 seconds
        mainHandler.postDelayed(new TaskRunnable2(page, activeSlots, this.activity, this.intent, slots), 25000);

        // One request object serves every load in the loop.
        AdRequest request = new AdRequest.Builder().build();

        for (AdHelper.AdSlot slot : activeSlots) {
            // Taken just before each slot's load call and handed only to that slot's listener.
            long reqStart = System.currentTimeMillis();
            try {
                // The cases cover all six slot names built above, so each active slot starts
                // exactly one load.
                switch (slot.name) {
                    case "app_open":
                        AppOpenAd.load(this.activity, slot.adUnitId, request,
                                new AppOpenAdListener(slot, reqStart, page, activeSlots, this.activity, this.intent,
                                        slots));
                        break;
                    case "interstitial":
                        InterstitialAd.load(this.activity, slot.adUnitId, request,
                                new InterstitialAdListener(slot, reqStart, page, activeSlots, this.activity,
                                        this.intent, slots));
                        break;
                    case "rewarded":
                        RewardedAd.load(this.activity, slot.adUnitId, request,
                                new RewardedAdListener(slot, reqStart, page, activeSlots, this.activity, this.intent,
                                        slots));
                        break;
                    case "rewarded_interstitial":
                        RewardedInterstitialAd.load(this.activity, slot.adUnitId, request,
                                new RewardedInterstitialAdListener(slot, reqStart, page, activeSlots, this.activity,
                                        this.intent, slots));
                        break;
                    case "banner":
                    case "mrec":
                        AdView adView = new AdView(this.activity);
                        // mrec gets the medium rectangle size (300x250) and banner the standard
                        // banner size (320x50).
                        adView.setAdSize(slot.name.equals("mrec") ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
                        adView.setAdUnitId(slot.adUnitId);
                        adView.setAdListener(new BannerAdListener(adView, slot, reqStart, page, activeSlots,
                                this.activity, this.intent, slots));
                        adView.loadAd(request);
                        break;
                }
            } catch (Throwable t) {
                // A slot whose load call throws is finished on the spot; the loop goes on with the
                // remaining slots.
                slot.done = true;
                slot.status = "internal";
                String msg = t.getMessage();
                // Capped at 200 characters; a NullPointerException with no message, for example,
                // is recorded as "NullPointerException".
                slot.error = StringSlicing.take(200, msg != null ? msg : t.getClass().getSimpleName());
                // Called after each failure, so if this was the last open slot the result can be
                // sent without waiting for the timeout.
                AdHelper.checkCompletion(page, activeSlots, this.activity, this.intent, slots, false);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
