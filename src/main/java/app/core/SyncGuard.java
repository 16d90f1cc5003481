/*
 * Runs a section only after getting the lock within timeoutMillis, or else throws GuardException
 * without running it.
 */
package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/** Runs critical sections one at a time; waiting longer than timeoutMillis throws GuardException. */
public final class SyncGuard {
    public final ReentrantLock lock = new ReentrantLock();
    public final long timeoutMillis;

    public SyncGuard(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /** A step that runs under the guard. */
    public interface CriticalSection {
        Object execute();
    }

    public final Object runCritical(CriticalSection section) {
        try {
            // The lock is reentrant, so a nested runCritical on the same thread gets in at once.
            if (!this.lock.tryLock(this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new GuardException("Timed out while trying to acquire the lock.");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so callers further up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new GuardException("Interrupted while trying to acquire the lock.");
        }
        try {
            return section.execute();
        } finally {
            // Reached only after the lock was taken, so a section that throws still releases it.
            this.lock.unlock();
        }
    }
}
