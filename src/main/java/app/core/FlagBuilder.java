/*
 * Holds one flag set's URI and naming options, and builds its boolean flags as FlagValue objects.
 */
package app.core;

import android.net.Uri;

/** Defines the flags of one flag set (its content URI); a flag's name gets namePrefix before it. */
public final class FlagBuilder {
    public final Uri uri;
    public final String prefsName;
    public final String namePrefix;
    public final boolean firstOption;
    public final boolean secondOption;

    public FlagBuilder(Uri uri, String prefsName, String namePrefix, boolean firstOption, boolean secondOption) {
        this.uri = uri;
        this.prefsName = prefsName;
        this.namePrefix = namePrefix;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    public final FlagValue booleanFlag(String name, boolean defaultValue) {
        // Example: prefix "p_" and name "x" give "p_x". The default is boxed so that FlagValue can
        // hold it as an Object.
        return new FlagValue(this.uri, this.namePrefix + name, Boolean.valueOf(defaultValue));
    }
}
