// Stand-in for Play's in-app review (a store service, not rebuilt): see ReviewManager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        // The context is ignored here.
        return new ReviewManager();
    }
}
