/*
 * Parsing and cleanup are separate steps. from keeps the raw strings and rejects empty cards;
 * normalized trims and filters into a new instance and leaves the original unchanged.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The What's New card of a release (config "whatsNew": title, lines, buttonText). */
public final class WhatsNewContent {
    public final String title;
    public final List<String> lines;
    public final String buttonText;

    public WhatsNewContent(String title, List<String> lines, String buttonText) {
        this.title = title;
        this.lines = lines;
        this.buttonText = buttonText;
    }

    /** Null when the config holds no card, or one with neither a title nor a line. */
    public static WhatsNewContent from(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        JSONArray array = json.optJSONArray("lines");
        // A missing or non-array "lines" gives an empty list. optString turns each entry into a
        // string.
        for (int i = 0; array != null && i < array.length(); i++) {
            lines.add(array.optString(i));
        }
        WhatsNewContent content = new WhatsNewContent(json.optString("title"), lines, json.optString("buttonText"));
        // Checked before normalizing, so blank lines still count. Lines [" "] with an empty title
        // yield a card that normalizes to no lines.
        return content.title.trim().isEmpty() && lines.isEmpty() ? null : content;
    }

    /** Trimmed title and button text; blank lines dropped, at most 8 lines kept. */
    public WhatsNewContent normalized() {
        List<String> kept = new ArrayList<>();
        for (String line : lines) {
            // The cap counts kept lines, so blank lines never use up any of the 8 places.
            if (!line.trim().isEmpty() && kept.size() < 8) {
                kept.add(line.trim());
            }
        }
        return new WhatsNewContent(title.trim(), kept, buttonText.trim());
    }
}
