/*
 * Holds three references fixed at construction, a Context, a dependency and a service object, and
 * has no behavior of its own.
 */
package app.core;

import android.content.Context;

/** A component bound to the application context, with its dependency and target service. */
public final class ContextComponent {
    public final Context context;
    public final Object dependency;
    public final Object service;

    public ContextComponent(Context context, Object dependency, Object service) {
        this.context = context;
        this.dependency = dependency;
        this.service = service;
    }
}
