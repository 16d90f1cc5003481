package app.core;

/** A task an activity runs when asked. */
public interface ActivityTask {
    void execute();
}
