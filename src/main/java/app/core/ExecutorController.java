/*
 * Exposes the executor field inherited from Controller through a public getter.
 */
package app.core;

import java.util.concurrent.Executor;

/** A credential request whose executor is read through executor(). */
public final class ExecutorController extends Controller {
    public Executor executor() {
        return executor;
    }
}
