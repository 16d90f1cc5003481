/*
 * Holds the trigger names a campaign may use, the Message read from a campaign's JSON, and the
 * queue merge that keeps one message per id. Message.parse reads id, trigger and style itself and
 * hands title, body and buttons to InAppOptions.Entry.parse; append then adds parsed messages to
 * an existing queue.
 */
package com.dorletec.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * In-app messages: what a campaign sends ({id, trigger, style, title, body, buttons:[{label,
 * url}]}) and the queue they wait in.
 */
public final class InAppMessages {
    /** The triggers a message may name. */
    public static final List<String> IDS = Arrays.asList("app_open", "page_load", "manual");

    private InAppMessages() {
    }

    /** The queue with messages added at its end, leaving out ids it already holds. */
    public static List<Message> append(List<Message> queue, List<Message> messages) {
        // Copies the queue, or starts empty when it is null, so the caller's list is never
        // changed.
        List<Message> result = new ArrayList<>(queue == null ? new ArrayList<>() : queue);
        for (Message message : messages) {
            boolean queued = false;
            for (Message m : result) {
                // Ids match by equals, and result grows inside the loop, so a repeat within
                // messages is dropped too: [a, b] appended with [b, c, c] gives [a, b, c].
                queued |= m.id.equals(message.id);
            }
            if (!queued) {
                result.add(message);
            }
        }
        return result;
    }

    public static final class Trigger {
        public final String name;

        public Trigger(String name) {
            this.name = name;
        }
    }

    public static final class Message {
        public final String id;
        public final Trigger trigger;
        public final MessageStyle style;
        public final InAppOptions.Entry entry;

        public Message(String id, Trigger trigger, MessageStyle style, InAppOptions.Entry entry) {
            this.id = id;
            this.trigger = trigger;
            this.style = style;
            this.entry = entry;
        }

        /** Reads a campaign's message; an unknown trigger counts as "manual". */
        public static Message parse(JSONObject json) {
            String trigger = json.optString("trigger", "manual");
            // A missing id becomes "", a trigger outside IDS such as "launch" becomes "manual",
            // and style defaults to "modal".
            return new Message(json.optString("id"), new Trigger(IDS.contains(trigger) ? trigger : "manual"),
                    new MessageStyle(json.optString("style", "modal")), InAppOptions.Entry.parse(json));
        }
    }
}
