/*
 * Holds the Context the service works with; the field is final and set once in the constructor.
 */
package app.core;

import android.content.Context;

/** The health data SDK's service, which keeps its permission token in the app's preferences. */
public final class HealthDataService {
    public final Context context;

    public HealthDataService(Context context) {
        this.context = context;
    }
}
