/*
 * The int argument is neither stored nor passed on, so the exception carries no message or cause.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;

/** A value that none of a switch's branches expects. */
public final class UnmatchedBranchException extends NoWhenBranchMatchedException {
    public UnmatchedBranchException(int unused) {
        super();
    }
}
