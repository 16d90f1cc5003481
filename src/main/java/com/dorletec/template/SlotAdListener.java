/*
 * Forwards the AdMob lifecycle of one banner or mrec slot to the page: each callback sends an
 * event tagged with type, phase and slot id through the manager's eventSink. The first load or
 * load failure also answers the slot's pending callback id through resultSink and then clears it.
 * Later load results of the same AdView therefore produce events only. Loaded sizes are reported
 * in the WebView's CSS pixels, the unit the page's script uses to size the slot element.
 */
package com.dorletec.template;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONObject;

public final class SlotAdListener extends AdListener {
    public final AdManager.BannerSlot slot;
    public final AdView adView;
    public final AdSize adSize;
    public final AdManager manager;
    public final String type;
    public final String slotId;

    public SlotAdListener(AdManager.BannerSlot slot, AdView adView, AdSize adSize, AdManager manager, String type,
            String slotId) {
        this.slot = slot;
        this.adView = adView;
        this.adSize = adSize;
        this.manager = manager;
        this.type = type;
        this.slotId = slotId;
    }

    @Override
    public final void onAdClicked() {
        // Click, close, impression and open only emit an event; none of them touches the pending
        // callback.
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "clicked");
            event.put("slot", slotId);
            manager.eventSink.invoke(event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAdClosed() {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "closed");
            event.put("slot", slotId);
            manager.eventSink.invoke(event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e) {
        try {
            String code = AdManager.AdHelpers.errorCode(e.getCode());
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "failed");
            event.put("slot", slotId);
            event.put("code", code);
            event.put("adCode", e.getCode());
            event.put("message", e.getMessage());
            manager.eventSink.invoke(event);
            // The failure is answered with AdManager.failureJson plus the raw adCode, and only
            // while the attach callback is still waiting.
            String pendingId = slot.pendingId;
            if (pendingId != null) {
                manager.resultSink.invoke(pendingId, AdManager.failureJson(code, e.getMessage()).put("adCode", e.getCode()));
            }
            // Cleared whether or not it was set, so a later load result of the same AdView
            // produces only the event.
            slot.pendingId = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAdImpression() {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "impression");
            event.put("slot", slotId);
            manager.eventSink.invoke(event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAdLoaded() {
        try {
            Context context = manager.activity;
            AdSize size = adView.getAdSize();
            // When getAdSize comes back null, the size requested at attach time is used instead.
            if (size == null) {
                size = adSize;
            }
            // Ad size in dp converted to the WebView's CSS pixels.
            float width = size.getWidth() * context.getResources().getDisplayMetrics().density
                    / manager.webViewScale();
            float height = size.getHeight() * context.getResources().getDisplayMetrics().density
                    / manager.webViewScale();
            // Example: an mrec of 300x250 dp at density 3 and WebView scale 3 reports 300x250 CSS
            // pixels; when webViewScale returns the density, the CSS size equals the dp size.
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "loaded");
            event.put("slot", slotId);
            event.put("width", Float.valueOf(width));
            event.put("height", Float.valueOf(height));
            manager.eventSink.invoke(event);
            String pendingId = slot.pendingId;
            // The attach promise resolves with ok plus these CSS sizes, and the script sets height
            // as the slot element's minimum height unless keepHeight was passed.
            if (pendingId != null) {
                manager.resultSink.invoke(pendingId, new JSONObject().put("ok", true).put("width", Float.valueOf(width))
                        .put("height", Float.valueOf(height)));
            }
            slot.pendingId = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onAdOpened() {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("phase", "opened");
            event.put("slot", slotId);
            manager.eventSink.invoke(event);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable unchanged, so JSON errors propagate without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
