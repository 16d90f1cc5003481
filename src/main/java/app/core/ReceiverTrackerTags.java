/*
 * Holds a flags constant of 0. Loading the class builds a WorkManager Logger tag from a fixed name
 * and null-checks it.
 */
package app.core;

import androidx.work.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiverTrackerTags {
    public static final int flags = 0;

    static {
        String tag = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"BrdcstRcvrCnstrntTrckr\")");
    }
}
