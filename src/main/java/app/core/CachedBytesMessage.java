/*
 * Caches a message's computed byte form behind a weak reference. Subclasses supply computeBytes,
 * and toBytes calls it only when no array is cached, which is on first use or after the garbage
 * collector has cleared the previous one.
 */
package app.core;

import java.lang.ref.WeakReference;

public abstract class CachedBytesMessage extends ByteMessage {
    /**
     * Shared reference to null, so a new instance misses the cache on its first toBytes call.
     */
    public static final WeakReference EMPTY_REF = new WeakReference(null);
    public WeakReference cache = EMPTY_REF;

    public CachedBytesMessage(byte[] bytes) {
        super(bytes);
    }

    public abstract byte[] computeBytes();

    // Returns the cached bytes, recomputing them once the weak reference has been cleared.
    @Override
    public final byte[] toBytes() {
        byte[] bytes;
        synchronized (this) {
            bytes = (byte[]) this.cache.get();
            if (bytes == null) {
                bytes = computeBytes();
                this.cache = new WeakReference(bytes);
            }
        }
        // Returning the local strong reference keeps the array alive for the caller even if the
        // cache is cleared right after.
        return bytes;
    }
}
