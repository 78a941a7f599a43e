/*
 * Stores items on a thread-safe queue until flush() passes them on.
 */
package queue;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/** Holds items back until flush() hands them, oldest first, to the sink. */
public class PendingQueue {
    /**
     * A ConcurrentLinkedQueue, so producers may add items while a flush is in progress.
     */
    public final Queue<Object> pending = new ConcurrentLinkedQueue<>();
    public final Consumer<Object> sink;

    public PendingQueue(Consumer<Object> sink) { this.sink = sink; }

    public void flush() {
        // Polls until empty, so items added during the flush are passed on too.
        for (Object item; (item = pending.poll()) != null; ) sink.accept(item);
    }
}
