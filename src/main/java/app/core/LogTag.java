/*
 * Pairs a tag with a message prefix; prefix returns messagePrefix followed by the message, so a
 * prefix of "[net] " turns "x" into "[net] x".
 */
package app.core;

/** A log tag and the prefix put before each message logged under it. */
public final class LogTag {
    public final String tag;
    public final String messagePrefix;

    public LogTag(String tag, String messagePrefix) {
        this.tag = tag;
        this.messagePrefix = messagePrefix;
    }

    public final String prefix(String message) {
        return this.messagePrefix.concat(message);
    }
}
