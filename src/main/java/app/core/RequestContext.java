package app.core;

import android.app.Activity;

/** The activity that plugin and bridge requests run in. */
public class RequestContext extends Activity {
}
