package app.core;

import android.app.Activity;

/** The activity type the app's helpers take as their host; WebViewActivity is one. */
public class RequestContext extends Activity {
}
