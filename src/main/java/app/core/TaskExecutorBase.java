/*
 * Abstract dispatcher that is also closeable, and whose subclasses must supply an Executor through
 * getExecutor.
 */
package app.core;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class TaskExecutorBase extends DispatcherBase implements Closeable, AutoCloseable {
    public abstract Executor getExecutor();
}
