// Stand-in for OneSignal's ApplicationService (OneSignal is not rebuilt): runTask is the body of
// a task posted to the main thread once the app's activity is ready; it runs the task.
package com.onesignal.core.internal.application.impl;

public final class ApplicationService {
    public static void runTask(ApplicationService service, Runnable task, ApplicationService other) {
        // Both service arguments are ignored.
        task.run();
    }
}
