/*
 * Wraps a platform LocaleList in an Impl held by the public impl field. Callers read the list
 * through impl.localeList, which is not copied or converted on the way.
 */
package app.core;

import android.os.LocaleList;

/** A list of locales, most preferred first. */
public final class LocaleListCompat {
    public final Impl impl;

    public LocaleListCompat(LocaleList localeList) {
        this.impl = new Impl(localeList);
    }

    /** Holds the platform's list. */
    public static final class Impl {
        public final LocaleList localeList;

        public Impl(LocaleList localeList) {
            this.localeList = localeList;
        }
    }
}
