/*
 * Coroutine context element that receives invocation failures. Factory.INSTANCE is the single key
 * used to find this element in a CoroutineContext.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import kotlin.coroutines.CoroutineContext;

public interface ErrorHandler extends CoroutineContext.Element {

    public static final class Factory implements CoroutineContext.Key<ErrorHandler> {
        public static final Factory INSTANCE = new Factory();
    }

    void handleInvocationFailure(Throwable th) throws IllegalAccessException, InvocationTargetException;
}
