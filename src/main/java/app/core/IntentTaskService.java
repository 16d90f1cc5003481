/*
 * Abstract base for an Android Service; each subclass supplies handleIntent, which is given every
 * intent to process.
 */
package app.core;

import android.content.Intent;

/** A service whose intents are handled one by one off the main thread (Firebase's EnhancedIntentService). */
public abstract class IntentTaskService extends android.app.Service {
    public abstract void handleIntent(Intent intent);
}
