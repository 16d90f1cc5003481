/*
 * Subclasses supply run. Each schedule posts this same object again, so two schedules give two
 * runs, and cancel removes every pending one.
 */
package app.core;

import android.os.Handler;

/** Runs run once, a delay after schedule, on a handler; cancel drops a pending run. */
public abstract class TimerBase implements Runnable {
    public final Handler handler;

    public TimerBase(Handler handler) {
        this.handler = handler;
    }

    public final void schedule(long delayMillis) {
        this.handler.postDelayed(this, delayMillis);
    }

    public final void cancel() {
        this.handler.removeCallbacks(this);
    }
}
