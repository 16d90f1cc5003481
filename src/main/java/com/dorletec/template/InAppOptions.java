/*
 * Turns a message's JSON into the text and buttons InAppRenderer draws; labels and urls are
 * parallel lists, so index i of each describes button i.
 */
package com.dorletec.template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** What an in-app message shows: its title, body and buttons. */
public final class InAppOptions {
    private InAppOptions() {
    }

    public static final class Entry {
        public final String title;
        public final String body;
        /** Button labels and the addresses they open ("" opens nothing). */
        public final List<String> labels = new ArrayList<>();
        public final List<String> urls = new ArrayList<>();

        public Entry(String title, String body) {
            this.title = title;
            this.body = body;
        }

        static Entry parse(JSONObject json) {
            Entry entry = new Entry(json.optString("title"), json.optString("body"));
            JSONArray buttons = json.optJSONArray("buttons");
            // A missing buttons array gives no buttons; an element that is not an object is
            // skipped in both lists, so they stay the same length.
            for (int i = 0; buttons != null && i < buttons.length(); i++) {
                JSONObject button = buttons.optJSONObject(i);
                if (button != null) {
                    // A button without label reads "OK"; one without url gets "".
                    entry.labels.add(button.optString("label", "OK"));
                    entry.urls.add(button.optString("url"));
                }
            }
            return entry;
        }
    }
}
