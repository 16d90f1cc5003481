/*
 * Keeps two static slots shared by the whole process: a reference to the front activity and a
 * sign-in outcome waiting to be shown.
 */
package com.dorletec.template;

import android.app.Activity;

import java.lang.ref.Reference;

import app.core.ResultPair;

/**
 * The activity in front, for sign-in outcomes that arrive while it is away: the outcome waits in
 * pendingResult (request, payload) until the tracked activity can show it.
 */
public final class ActivityTracker {
    /**
     * Held through a Reference, whose get() may return null once cleared, so callers check it
     * before use.
     */
    public static Reference<Activity> activityRef;
    public static ResultPair pendingResult;

    private ActivityTracker() {
    }

    /** Hands the outcome to its request, on the activity. */
    public static void present(Activity activity, SignInRequest request, SignInResult.Payload payload) {
        // Runs the request's onResult with the payload's data on the calling thread; pendingResult
        // is not touched here.
        request.onResult.invoke(payload.data);
    }

    /** Nothing waits: there is no outcome to show. */
    public static void presentDefault(Activity activity) {
    }
}
