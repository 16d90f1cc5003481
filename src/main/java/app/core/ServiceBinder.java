/*
 * Pairs the service with the handler it implements; ensureReady is expected before handleEvent
 * receives an event and its app id.
 */
package app.core;

/** The measurement service's binder: events it receives go to its handler. */
public final class ServiceBinder {
    public final Handler handler;

    public ServiceBinder(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        /** Makes sure the service is set up before it handles a call. */
        void ensureReady();

        void handleEvent(EventParcel event, String appId);
    }
}
