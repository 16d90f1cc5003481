/*
 * Reads a coroutine's parent handle through an object shaped like a field updater; get casts its
 * argument, so passing anything that is not a ChildCoroutine throws ClassCastException.
 */
package app.core;

/** Reads a scoped coroutine's link to its parent (an atomic field updater in kotlinx). */
public final class ChildHandleRegistry {
    public static final Updater parentHandleUpdater = new Updater();

    private ChildHandleRegistry() {
    }

    public static final class Updater {
        public Object get(Object coroutine) {
            return ((ChildCoroutine) coroutine).parentHandle();
        }
    }
}
