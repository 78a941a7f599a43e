/*
 * A one-shot future. complete stores the value, failure and cancel flag under the instance lock
 * and wakes threads blocked in get, then runs the listeners gathered by addListener on the
 * completing thread. Later calls to complete return false. get reports the stored outcome as a
 * value, an ExecutionException or a CancellationException.
 */
package concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A Future completed once from outside, running its listeners when it is done. */
public class ObservableFuture implements Future<Object> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done, cancelled;
    private Object value;
    private Throwable failure;

    public void addListener(Runnable listener) {
        // Before completion the listener is queued; afterwards it runs at once on the calling
        // thread.
        synchronized (this) { if (!done) { listeners.add(listener); return; } }
        listener.run();
    }

    /** Sets the outcome unless one is set already; true when this call set it. */
    public boolean complete(Object value, Throwable failure, boolean cancelled) {
        synchronized (this) {
            if (done) return false;
            this.value = value; this.failure = failure; this.cancelled = cancelled; done = true;
            // Wakes every thread waiting in either get.
            notifyAll();
        }
        // Listeners run after the lock is released, on the thread that set the outcome.
        for (Runnable listener : listeners) listener.run();
        listeners.clear();
        return true;
    }

    /**
     * mayInterruptIfRunning is not used; returns false when an outcome is already set.
     */
    @Override public boolean cancel(boolean mayInterruptIfRunning) { return complete(null, null, true); }
    @Override public synchronized boolean isCancelled() { return cancelled; }
    @Override public synchronized boolean isDone() { return done; }

    @Override public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        return outcome();
    }

    @Override public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // For example, get(100, MILLISECONDS) sets end to now plus 100,000,000 ns.
        long end = System.nanoTime() + unit.toNanos(timeout);
        // The remaining time is recomputed on every pass, so an early wakeup waits only for what
        // is left; a remainder of 0 or less throws TimeoutException.
        for (long left; !done; TimeUnit.NANOSECONDS.timedWait(this, left)) {
            if ((left = end - System.nanoTime()) <= 0) throw new TimeoutException();
        }
        return outcome();
    }

    private Object outcome() throws ExecutionException {
        // Cancellation is checked before failure, so a cancelled future always throws
        // CancellationException.
        if (cancelled) throw new CancellationException();
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
