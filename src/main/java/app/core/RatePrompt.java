/*
 * Holds two thresholds, read from a JSON object by from.
 */
package app.core;

import org.json.JSONObject;

/** When the rate prompt may ask (config "ratePrompt"): after minOpens opens, then every intervalDays. */
public final class RatePrompt {
    public final int minOpens;
    public final int intervalDays;

    public RatePrompt(int minOpens, int intervalDays) {
        this.minOpens = minOpens;
        this.intervalDays = intervalDays;
    }

    public static RatePrompt from(JSONObject json) {
        // A null object gives null; a missing or unconvertible key falls back to 5 opens or 30
        // days.
        return json == null ? null : new RatePrompt(json.optInt("minOpens", 5), json.optInt("intervalDays", 30));
    }
}
