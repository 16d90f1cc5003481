package com.google.android.gms.common.internal;

/** Stand-in for Play Services' ClientSettings: the settings a client is built with (none read here). */
public final class ClientSettings {
}
