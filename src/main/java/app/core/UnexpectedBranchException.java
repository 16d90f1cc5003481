package app.core;

/** Thrown when a switch over an enum meets a value it has no branch for. */
public final class UnexpectedBranchException extends RuntimeException {
    public UnexpectedBranchException(int unused) {
        super("no branch for this value");
    }
}
