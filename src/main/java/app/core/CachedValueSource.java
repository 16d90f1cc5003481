/*
 * Maps an integer kind to a value computed on each invoke call; only kind 16 is recognised.
 */
package app.core;

/** Sources of cached values; kind 16 gives the video first-frame script. */
public final class CachedValueSource implements ReceiverFunction {
    public final int kind;

    public CachedValueSource(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 16) {
            return VideoFirstFrameScript.getScript();
        }
        // Kind 3, for example, fails here with the kind in the message.
        throw new IllegalArgumentException("no cached value of kind " + kind);
    }
}
