/*
 * Gives the measurement code one daemon worker thread for immediate and delayed tasks. Each task
 * is wrapped so that a RuntimeException is logged rather than propagated. assertOnWorkerThread
 * lets components check that they are running on that thread.
 */
package measurement;

import android.util.Log;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The measurement's one worker thread; a failing task is logged and the worker goes on. */
public class Scheduler extends Component {
    volatile Thread worker;
    /**
     * The factory stores each thread it creates in worker. The executor has one thread, so worker
     * is the thread that runs every task. As a daemon thread it does not keep the process alive.
     */
    final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "Measurement Worker"); t.setDaemon(true); return worker = t; });

    public Scheduler(Object hub) { super(hub); }

    public void runOnWorker(Runnable r) { runOnWorkerDelayed(r, 0); }

    public void runOnWorkerDelayed(Runnable r, long millis) {
        // Only RuntimeException is caught and logged under tag FA. A delay of 0 queues the task
        // behind work already due.
        executor.schedule(() -> { try { r.run(); } catch (RuntimeException e) { Log.e("FA", "Task exception on worker thread", e); } }, millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Compares against the thread the factory recorded, so the check fails on every thread but the
     * worker.
     */
    @Override public void assertOnWorkerThread() { if (Thread.currentThread() != worker) throw new IllegalStateException("Call expected from worker thread"); }
}
