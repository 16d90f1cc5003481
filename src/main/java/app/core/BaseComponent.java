/*
 * Keeps the ServiceHost given at construction in a final field.
 */
package app.core;

/** A part of the measurement service, made for its host. */
public abstract class BaseComponent {
    public final ServiceHost host;

    public BaseComponent(ServiceHost host) {
        this.host = host;
    }
}
