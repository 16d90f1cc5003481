// Stand-in for Play Services' ClientSettings: the settings a client is built with (none read here).
package com.google.android.gms.common.internal;

/**
 * Holds nothing, unlike Play Services' ClientSettings.
 */
public final class ClientSettings {
}
