// Stand-in for Play's in-app review (a store service, not rebuilt): the review flow is granted and
// its launch ends at once, as Play's does when no review card is shown (the store keeps a quota).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo());
        return source.getTask();
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (info == null) {
            source.setException(new ReviewException(-2));
        } else {
            source.setResult(null);
        }
        return source.getTask();
    }
}
