// Stand-in for Firebase messaging's token store (FCM is an AAR): tokens kept in the
// "com.google.android.gms.appid" preferences, one key per subtype and sender.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class Store {
    public final SharedPreferences preferences;

    public Store(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
    }

    /** The key of the token of subtype for senderId. */
    public static String createTokenKey(String subtype, String senderId) {
        return subtype + "|T|" + senderId + "|*";
    }
}
