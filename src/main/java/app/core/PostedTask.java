package app.core;

import java.util.concurrent.atomic.AtomicLong;

/** A task posted to the main thread; kind 4 (the ANR watchdog's check) moves its tick on. */
public final class PostedTask implements Runnable {
    public final int kind;
    public final AtomicLong tick;

    public PostedTask(int kind, AtomicLong tick) {
        this.kind = kind;
        this.tick = tick;
    }

    @Override
    public void run() {
        tick.incrementAndGet();
    }
}
