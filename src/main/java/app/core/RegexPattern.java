/*
 * Compiles a pattern once, then offers whole-input matching and a first-match search.
 */
package app.core;

import kotlin.text.Regex;

/** A regular expression (Kotlin's Regex); matches tests the whole input. */
public final class RegexPattern {
    public final Regex regex;

    public RegexPattern(String pattern) {
        // An invalid pattern throws PatternSyntaxException here, at construction.
        regex = new Regex(pattern);
    }

    public boolean matches(String input) {
        return regex.matches(input);
    }

    /** The first match in input, or null (Kotlin's Regex.find). */
    public static RegexMatch find(RegexPattern pattern, CharSequence input) {
        // The search starts at index 0; a null result means no match, not an error.
        kotlin.text.MatchResult result = pattern.regex.find(input, 0);
        return result == null ? null : new RegexMatch(result);
    }
}
