// Stand-in for Play Services' Result: what an API call completes with.
package com.google.android.gms.common.api;

public interface Result {
}
