/*
 * Wraps a Kotlin MatchResult; groups gives access to the matched texts by index.
 */
package app.core;

import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;

/** One match of a RegexPattern (Kotlin's MatchResult). */
public final class RegexMatch {
    public final MatchResult result;

    public RegexMatch(MatchResult result) {
        this.result = result;
    }

    public Groups groups() {
        // Each call builds a new Groups over the same result, so it costs one small object.
        return new Groups(result);
    }

    /** The match's groups; 0 is the whole match. */
    public static final class Groups {
        public final MatchResult result;

        public Groups(MatchResult result) {
            this.result = result;
        }

        /** The text group index matched, or null when it took no part in the match. */
        public Object get(int index) {
            MatchGroup group = result.getGroups().get(index);
            // Unwraps the MatchGroup to its text, so callers get a String or null rather than the
            // group object.
            return group == null ? null : group.getValue();
        }
    }
}
