/*
 * Holds only the context it was built with; it has no methods of its own.
 */
package com.dorletec.template;

import android.content.Context;

/** Opens system settings screens (battery optimization) for the background features. */
public final class SettingsLauncher {
    public final Context context;

    public SettingsLauncher(Context context) {
        this.context = context;
    }
}
