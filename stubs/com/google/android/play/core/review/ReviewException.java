// Stand-in for Play's in-app review: a failed review request with its error code.
package com.google.android.play.core.review;

/**
 * Play's extends ApiException; this extends Exception.
 */
public class ReviewException extends Exception {
    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
