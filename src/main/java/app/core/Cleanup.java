/*
 * One-method contract for freeing resources once their owner is finished.
 */
package app.core;

/** Something to release once it is no longer used. */
public interface Cleanup {
    void release();
}
