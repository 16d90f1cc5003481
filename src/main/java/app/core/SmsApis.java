/*
 * One shared Api key for the SMS retriever; the class has no instances.
 */
package app.core;

import com.google.android.gms.common.api.Api;

/** The SMS retriever API of Play services. */
public final class SmsApis {
    public static final Api<Object> API = new Api<>();

    private SmsApis() {
    }
}
