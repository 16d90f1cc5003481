package app.core;

/** Something an activity host does. */
public interface Action {
    void run(ActivityHost host);
}
