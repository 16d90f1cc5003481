/*
 * An immutable flag record whose get ignores uri and name and returns the same defaultValue object
 * on every call.
 */
package app.core;

import android.net.Uri;

/** One flag of a flag set: no flag service runs here, so get returns the default. */
public final class FlagValue {
    public final Uri uri;
    public final String name;
    public final Object defaultValue;

    public FlagValue(Uri uri, String name, Object defaultValue) {
        this.uri = uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public final Object get() {
        return this.defaultValue;
    }
}
