/*
 * Static tables that map the in-app review error codes -1, -2 and -100 to a readable message and
 * to a constant name.
 */
package app.core;

import java.util.HashMap;

public final class ReviewErrorCodes {
    /**
     * Raw maps keyed by boxed Integer, so looking up a Long or an unlisted code returns null.
     */
    public static final HashMap MESSAGES_BY_CODE = new HashMap();
    public static final HashMap NAMES_BY_CODE = new HashMap();

    static {
        MESSAGES_BY_CODE.put(-1, "The Play Store app is either not installed or not the official version.");
        MESSAGES_BY_CODE.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        MESSAGES_BY_CODE.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        NAMES_BY_CODE.put(-1, "PLAY_STORE_NOT_FOUND");
        NAMES_BY_CODE.put(-2, "INVALID_REQUEST");
        NAMES_BY_CODE.put(-100, "INTERNAL_ERROR");
    }
}
