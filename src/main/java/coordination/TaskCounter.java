/*
 * A base for a counter of pending tasks with a running flag, both atomic; subclasses define
 * onIdle.
 */
package coordination;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Counts pending tasks; onIdle runs when the last one finishes. */
public abstract class TaskCounter {
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final AtomicBoolean running = new AtomicBoolean();

    public abstract void onIdle();
}
