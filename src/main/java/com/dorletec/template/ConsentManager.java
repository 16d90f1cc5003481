package com.dorletec.template;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's ads consent, as the consent SDK stores it (IAB TCF keys in the default preferences). */
public final class ConsentManager {
    public static final Companion Companion = new Companion();

    private ConsentManager() {
    }

    /** Kotlin-style companion that callers reach the static members through. */
    public static final class Companion {
        private Companion() {
        }
    }

    /** Ads may be requested where GDPR does not apply, or where purpose 1 (storage) is granted. */
    public static boolean canRequestAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String purposes = prefs.getString("IABTCF_PurposeConsents", "");
        return purposes.length() > 0 && purposes.charAt(0) == '1';
    }
}
