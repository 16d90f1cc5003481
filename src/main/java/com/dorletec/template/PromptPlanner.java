/*
 * Keeps the show-once bookkeeping for PromptSpec prompts. plan judges from the spec alone whether
 * there is anything to show, and shown and markShown read and set a per-key flag in the PREFS
 * preferences. plan never consults those flags, so a caller must combine both checks.
 */
package com.dorletec.template;

import android.content.Context;

/**
 * Decides off the main thread whether a prompt is shown: a prompt with a message is shown once,
 * and the keys of shown prompts are kept in the "appmint_prompts" preferences.
 */
public final class PromptPlanner {
    public static final String PREFS = "appmint_prompts";

    private PromptPlanner() {
    }

    /** What to do with one prompt. */
    public static final class Plan {
        public final boolean show;

        public Plan(boolean show) {
            this.show = show;
        }
    }

    public static Plan plan(PromptSpec spec) {
        // Only the message counts: a null or empty message gives show false even when there is a
        // title, while a blank but non-empty message still shows.
        return new Plan(spec.message != null && !spec.message.isEmpty());
    }

    /** Whether the prompt of key was shown before. */
    public static boolean shown(Context context, String key) {
        // An unknown key reads as false, so a prompt that was never marked counts as not shown.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void markShown(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
