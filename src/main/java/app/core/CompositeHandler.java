/*
 * Fans each event out to its handlers in list order; the list holds one context-based handler only
 * when the config is enabled and is otherwise empty.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeHandler implements EventHandler {
    public final ArrayList<EventHandler> handlers = new ArrayList<>();

    public CompositeHandler(Context context, HandlerConfig config) {
        if (config.isEnabled()) {
            handlers.add(new ContextEventHandler(context, config));
        }
    }

    @Override
    public final void dispatch(HandlerEvent event) {
        int count = handlers.size();
        for (int i = 0; i < count; i++) {
            handlers.get(i).dispatch(event);
        }
    }
}
