/*
 * Holds the WebViewActivity it was created for, in a final field set once by the constructor.
 */
package com.dorletec.template;

/**
 * A helper of the activity that LazyProvider kind 11 makes. Nothing makes that kind yet, and its
 * callers show no more of it than its activity.
 */
public final class ActivityHelper {
    public final WebViewActivity activity;

    public ActivityHelper(WebViewActivity activity) {
        this.activity = activity;
    }
}
