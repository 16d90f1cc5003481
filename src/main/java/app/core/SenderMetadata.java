/*
 * Looks up the push sender id string resource by name at run time, so no generated resource class
 * is needed.
 */
package app.core;

import android.content.Context;

/** The push sender (project number) of an app: its gcm_defaultSenderId string, or "" without one. */
public final class SenderMetadata {
    private SenderMetadata() {
    }

    public static String getSenderId(Object app) {
        if (!(app instanceof Context)) {
            return "";
        }
        Context context = (Context) app;
        // getIdentifier returns 0 when the app has no such string, and that gives the empty
        // string; a non-Context argument also gives "".
        int id = context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
