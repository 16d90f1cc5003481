// Stand-in for Play's in-app review (a store service, not rebuilt): the review flow is granted and
// its launch ends at once, as Play's does when no review card is shown (the store keeps a quota).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import app.core.Tasks;

public class ReviewManager {
    ReviewManager() {
    }

    /**
     * This is always granted here; Play's request may fail with a ReviewException.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        if (info == null) {
            return Tasks.forException(new ReviewException(-2));
        } else {
            return Tasks.forResult(null);
        }
    }
}
