/*
 * Every thread it makes carries the same name, tag, and is returned unstarted for the executor to
 * start.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

/** Makes threads named after one tag. */
public final class TaggedThreadFactory implements ThreadFactory {
    public final String tag;

    public TaggedThreadFactory(String tag) {
        this.tag = tag;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.tag);
    }
}
