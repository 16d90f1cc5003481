/*
 * Exposes the executor field inherited from Controller through a public getter.
 */
package app.core;

import java.util.concurrent.Executor;

/** A credential request that fails through a value set by a lambda; executor read through executor(). */
public final class StateController extends Controller {
    public Executor executor() {
        return executor;
    }
}
