package app.core;

/** A WorkManager operation: the state it ended in, once set. */
public final class ee1 {
    public volatile ce1 state;

    public final void a(ce1 state) {
        this.state = state;
    }
}
