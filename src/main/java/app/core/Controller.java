/*
 * Holds only public mutable state; executor and callback are set elsewhere and read by others,
 * such as ControllerTask.
 */
package app.core;

import java.util.concurrent.Executor;

/**
 * A credential request under way: the executor its callback runs on (unset until the request
 * starts) and the callback that takes its response or error.
 */
public abstract class Controller {
    public Executor executor;
    public CredentialCallback<Object, Object> callback;
}
