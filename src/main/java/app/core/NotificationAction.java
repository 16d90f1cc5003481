/*
 * Each subclass changes the notification through the BuilderContext passed to apply.
 */
package app.core;

/** A step that shapes a notification being built. */
public abstract class NotificationAction {
    public abstract void apply(BuilderContext builderContext);
}
