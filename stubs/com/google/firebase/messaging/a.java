// Stand-in for Firebase messaging's token store (renamed a in the library): tokens kept in the
// "com.google.android.gms.appid" preferences, one key per subtype and sender.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    public final SharedPreferences a;

    public a(Context context) {
        this.a = context.getSharedPreferences("com.google.android.gms.appid", 0);
    }

    /** The key of the token of subtype for senderId. */
    public static String a(String subtype, String senderId) {
        return subtype + "|T|" + senderId + "|*";
    }
}
