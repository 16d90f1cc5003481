package app.core;

/** What the measurement service is sent: an event, or the app's identity. */
public abstract class ParcelPayload {
}
