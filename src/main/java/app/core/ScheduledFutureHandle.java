/*
 * Wraps a ScheduledFuture as a CancelableHandle so disposing the handle cancels the scheduled
 * task.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements CancelableHandle {
   public final ScheduledFuture future;

   public ScheduledFutureHandle(ScheduledFuture future) {
      super();
      this.future = future;
   }

   @Override
   public final void dispose() {
      // false means a task that is already running is not interrupted; only a run that has not
      // started is stopped.
      this.future.cancel(false);
   }

   @Override
   public final String toString() {
      return "DisposableFutureHandle[" + this.future + ']';
   }
}
