/*
 * A narrow view of a task owner: its state check and the scheduler its tasks run on.
 */
package measurement;

/** Owner of delayed tasks: runs them on its scheduler once initialized. */
public interface TaskHost {
    void ensureInitialized();
    Scheduler getScheduler();
}
