/*
 * The base of deferred work.
 */
package measurement;

/** Work scheduled for later; {@code scheduledAt} is 0 while it is not scheduled. */
public abstract class DelayedTask {
    /**
     * Volatile, so a write from one thread is seen by another thread that checks whether the task
     * is scheduled.
     */
    public volatile long scheduledAt;

    public abstract void execute();
}
