package com.google.android.gms.common.api;

/** Stand-in for Play Services' Result: what an API call completes with. */
public interface Result {
}
