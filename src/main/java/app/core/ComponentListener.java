/*
 * Event that passes its stored Component to a listener by casting that listener to
 * ComponentConsumer.
 */
package app.core;

public final class ComponentListener implements ListenerSet.Event {

  public final Component target;

  public ComponentListener(Component target) {
    this.target = target;
  }

  @Override
  public final void onEvent(Object listener) {
    ((ComponentConsumer)listener).accept(target);
  }
}
