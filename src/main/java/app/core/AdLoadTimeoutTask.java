package app.core;

import android.app.Activity;
import android.content.Intent;

import com.dorletec.template.AdHelper;

import java.util.ArrayList;

/** Ends an ad test run when its time is up: the report goes out with every slot not yet done. */
public final class AdLoadTimeoutTask implements Runnable {
    public final PageState page;
    public final ArrayList<AdHelper.AdSlot> activeSlots;
    public final Activity activity;
    public final Intent intent;
    public final ArrayList<AdHelper.AdSlot> slots;

    public AdLoadTimeoutTask(PageState page, ArrayList<AdHelper.AdSlot> activeSlots, Activity activity, Intent intent,
            ArrayList<AdHelper.AdSlot> slots) {
        this.page = page;
        this.activeSlots = activeSlots;
        this.activity = activity;
        this.intent = intent;
        this.slots = slots;
    }

    @Override
    public final void run() {
        AdHelper.checkCompletion(page, activeSlots, activity, intent, slots, true);
    }
}
