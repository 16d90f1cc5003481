/*
 * clear takes this object's lock, so it cannot interleave with other synchronized code on the same
 * instance.
 */
package app.core;

/** The push token a messaging instance holds; clear forgets it, so the next request makes a new one. */
public final class TokenStore {
    public String token;

    public synchronized void clear() {
        token = null;
    }
}
