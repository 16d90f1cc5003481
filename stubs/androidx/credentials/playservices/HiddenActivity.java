// Stand-in for AndroidX Credentials' HiddenActivity (Play services credential flow, not rebuilt):
// only its static t, read before a credential callback runs.
package androidx.credentials.playservices;

import android.app.Activity;

public class HiddenActivity extends Activity {
    public static int t;
}
