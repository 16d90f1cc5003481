package app.core;

import java.util.List;

/** Sends a batch of events to one transport backend; false when it should be tried again later. */
public interface EventSender {
    boolean send(List<Object> events);
}
