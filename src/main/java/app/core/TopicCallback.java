package app.core;

import java.util.ArrayList;

import androidx.core.util.Consumer;

/**
 * Hands a result to every callback waiting on the same key, after removing them from the pending
 * map.
 */
public final class TopicCallback implements Consumer<PendingRequests.Event> {
  public final String key;

  public TopicCallback(String key) {
    this.key = key;
  }

  @Override
  public final void accept(PendingRequests.Event message) {
    final ArrayList<Consumer<PendingRequests.Event>> callbacks;

    // Removing the list under the lock hands each waiting list to exactly one event. The callbacks
    // then run outside the lock.
    synchronized (PendingRequests.LOCK) {
      LookupMap<String, ArrayList<Consumer<PendingRequests.Event>>> pending = PendingRequests.pendingCallbacks;
      callbacks = pending.get(key);
      // With no one waiting, or the list already delivered, nothing happens.
      if (callbacks == null) {
        return;
      }
      pending.remove(key);
    }

    for (int i = 0; i < callbacks.size(); i++) {
      callbacks.get(i).accept(message);
    }
  }
}
