/*
 * Runs Play's two-step in-app review. requestReviewFlow obtains a ReviewInfo, and only when that
 * succeeds is launchReviewFlow started on the stored activity. A failure in either step becomes an
 * "error" ReviewOutcome through failure. A finished launch becomes "quota" or "shown" depending on
 * how long it took. outcomeSink is invoked once per showPrompt, from whichever listener ends the
 * flow.
 */
package com.dorletec.template;

import android.app.Activity;
import android.os.SystemClock;

import com.dorletec.template.review.ReviewOutcome;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.core.RenderCallback;
import app.core.ReviewErrorCodes;

/** Asks Play for the in-app review card and tells outcomeSink how it ended (a ReviewOutcome). */
public final class RatePromptController {
    /** A launch that ends sooner than this showed no card: Play's quota held it back. */
    public static final long QUOTA_MILLIS = 500L;

    public final Activity activity;
    public final ReviewManager manager;

    public RatePromptController(Activity activity) {
        this.activity = activity;
        this.manager = ReviewManagerFactory.create(activity);
    }

    /** fromPage: the page asked for the card, rather than the app's own open-count rule. */
    public void showPrompt(boolean fromPage, RenderCallback outcomeSink) {
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (!request.isSuccessful()) {
                outcomeSink.invoke(failure(request.getException()));
                return;
            }
            // Timing uses the monotonic uptime clock, started just before the launch. A launch
            // completing 120 ms later is under QUOTA_MILLIS and reports "quota"; one taking 3 s
            // reports "shown".
            long started = SystemClock.uptimeMillis();
            Task<Void> launch = manager.launchReviewFlow(activity, request.getResult());
            launch.addOnCompleteListener(done -> outcomeSink.invoke(!done.isSuccessful() ? failure(done.getException())
                    : new ReviewOutcome(SystemClock.uptimeMillis() - started < QUOTA_MILLIS ? "quota" : "shown", null, null)));
        });
    }

    static ReviewOutcome failure(Exception error) {
        if (error instanceof ReviewException) {
            int code = ((ReviewException) error).getErrorCode();
            // Both lookups are keyed by error code; an unknown code falls back to the number as
            // text and to the exception's own message.
            Object name = ReviewErrorCodes.NAMES_BY_CODE.get(code);
            Object message = ReviewErrorCodes.MESSAGES_BY_CODE.get(code);
            return new ReviewOutcome("error", name != null ? (String) name : String.valueOf(code),
                    message != null ? (String) message : error.getMessage());
        }
        // Any other exception type, or a null exception, is reported as INTERNAL_ERROR, with a
        // null message when there is no exception.
        return new ReviewOutcome("error", "INTERNAL_ERROR", error != null ? error.getMessage() : null);
    }
}
