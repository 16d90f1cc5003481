/*
 * Wraps Configuration.getLocales, which exists from API level 24, in a LocaleListCompat; the class
 * is static-only.
 */
package app.core;

import android.content.res.Configuration;

/** A configuration's locales. */
public final class ConfigurationCompat {
    private ConfigurationCompat() {
    }

    public static LocaleListCompat getLocales(Configuration configuration) {
        return new LocaleListCompat(configuration.getLocales());
    }
}
