/*
 * Posts one of two event-handler jobs, after a delay in milliseconds, to the hub's single worker
 * thread through the hub's scheduler.
 */
package measurement;

/** A later job of the event handler on the worker: kind 0 registers pending trigger URIs, kind 2 refreshes the TCF data. */
public class ScheduledTask implements Runnable {
    public final EventHandler handler; public final MeasurementHub hub; public final int kind;
    public ScheduledTask(EventHandler handler, MeasurementHub hub, int kind) { this.handler = handler; this.hub = hub; this.kind = kind; }
    public void schedule(long delay) { hub.scheduler.runOnWorkerDelayed(this, delay); }
    /**
     * Any kind other than 0 runs the TCF refresh.
     */
    @Override public void run() { if (kind == 0) handler.registerNextTrigger(); else handler.refreshTcfData(); }
}
