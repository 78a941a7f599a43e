/*
 * Dispatches on kind: 16 casts the task's target to ServiceConnectionHandler and reconnects its
 * client, and every other kind does nothing.
 */
package jobs;

import app.measurement.dispatch.TaskRunnable;

/** Runs one follow-up of a task, by kind: 16 reconnects the service client of the task's connection handler. */
public class SwitchRunnable implements Runnable {
    public final TaskRunnable task;
    public final int kind;

    public SwitchRunnable(TaskRunnable task, int kind) { this.task = task; this.kind = kind; }

    @Override public void run() { if (kind == 16) ((measurement.ServiceConnectionHandler) task.target).client.reconnect(); }
}
