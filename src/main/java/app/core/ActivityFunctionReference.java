/*
 * When invoked, calls the named method on the bound WebViewActivity. Only parseHostsFileLine is
 * dispatched, with its argument cast to String. Any other name throws
 * UnsupportedOperationException. The arity, owner, signature and flags go to
 * FunctionReferenceImpl, which supplies getName and the bound receiver used here.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a one-argument method of WebViewActivity bound to an activity (Kotlin's activity::method). */
public final class ActivityFunctionReference extends FunctionReferenceImpl implements Function1 {
    public ActivityFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object argument) {
        WebViewActivity activity = (WebViewActivity) getBoundReceiver();
        if ("parseHostsFileLine".equals(getName())) {
            return activity.parseHostsFileLine((String) argument);
        }
        throw new UnsupportedOperationException("no reference to WebViewActivity." + getName());
    }
}
