package app.core;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class DomainUtils {
    // Multi-tenant hosting platforms where each subdomain is a distinct site.
    // getRegistrableDomain returns the whole host for these suffixes,
    // so two sites on the same platform do not share a domain.
    public static final Set<String> HOSTING_SUFFIXES = Sets.setOf(new String[]{"github.io", "netlify.app", "vercel.app", "pages.dev", "web.app", "firebaseapp.com", "herokuapp.com", "surge.sh", "glitch.me", "repl.co", "replit.app", "lovable.app", "onrender.com", "wixsite.com", "blogspot.com", "wordpress.com", "freewebtoapk.com"});
    // Second-level labels used under two-letter country codes, e.g. "co" in "co.uk".
    public static final Set<String> COUNTRY_SECOND_LEVEL_SUFFIXES = Sets.setOf(new String[]{"co", "com", "org", "net", "gov", "edu", "ac", "or", "ne", "go", "gob", "nic", "mil"});

    /**
     * Returns false for a blank host or a null or blank otherHost; otherwise "a.example.com" and
     * "B.Example.com." match, since both reduce to "example.com".
     */
    public static final boolean isSameRegistrableDomain(String host, String otherHost) {
        if (!StringExtensions.isBlank(host) && otherHost != null && !StringExtensions.isBlank(otherHost)) {
            return Intrinsics.areEqual(getRegistrableDomain(host), getRegistrableDomain(otherHost));
        }
        return false;
    }

    public static final String getRegistrableDomain(String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        String lowerCase = host.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String trimmed = StringExtensions.trim(lowerCase, new char[]{'.'});
        List labels = StringExtensions.split(trimmed, new char[]{'.'}, 6);
        // One or two labels, e.g. "example.com", is already registrable and comes back lowercased
        // with outer dots trimmed.
        if (labels.size() <= 2) {
            return trimmed;
        }
        // Any character other than a digit or dot marks a name; a host made only of digits and
        // dots falls through unchanged.
        for (int i = 0; i < trimmed.length(); i++) {
            char ch = trimmed.charAt(i);
            if (!Character.isDigit(ch) && ch != '.') {
                // A listed hosting suffix keeps the whole host, so "user.github.io" stays
                // "user.github.io".
                if (HOSTING_SUFFIXES.contains(CollectionExtensions.joinToString(CollectionExtensions.takeLast(2, labels), ".", null, null, 62))) {
                    return trimmed;
                }
                int labelCount = 2;
                // "shop.example.co.uk" keeps three labels and gives "example.co.uk";
                // "shop.example.com" keeps two and gives "example.com".
                if (((String) CollectionExtensions.last(labels)).length() == 2) {
                    Object secondLevel = labels.get(labels.size() - 2);
                    if (COUNTRY_SECOND_LEVEL_SUFFIXES.contains(secondLevel)) {
                        labelCount = 3;
                    }
                }
                return CollectionExtensions.joinToString(CollectionExtensions.takeLast(labelCount, labels), ".", null, null, 62);
            }
        }
        // Only digits and dots: an IP address is kept whole.
        return trimmed;
    }
}
