// Stand-in for the JCTools queue shaded into OpenTelemetry's SDK: only its Consumer, which takes
// the elements drained from a queue.
package io.opentelemetry.internal.shaded.jctools.queues;

public interface MessagePassingQueue<T> {
    interface Consumer<T> {
        void accept(T element);
    }
}
