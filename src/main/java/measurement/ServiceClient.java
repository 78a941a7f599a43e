/*
 * Keeps the hub's connection to the measurement service and routes work to it. enqueue runs work
 * at once when a service is present; otherwise it queues the work and posts connect() to the
 * worker. connect() then creates the service and drains the queue in order. call() sends one
 * request and logs any failure instead of throwing a RemoteException. The public commands must run
 * on the worker after initialization, and each builds AppMetadata for the service from the package
 * name and the stored DMA consent settings.
 */
package measurement;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import com.google.android.gms.measurement.internal.MeasurementServiceHost;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/** The hub's link to the measurement service; work waits in a queue until the service is connected. */
public class ServiceClient extends Component {
    /** One call on the connected service. */
    public interface Call { void on(MeasurementService service) throws RemoteException; }
    /** Services of this version or later take DMA consent as a command of its own. */
    public static final long DMA_VERSION = 2;
    /**
     * Null means not connected. The field is volatile, so connects and disconnects made on the
     * worker are seen by hasService and call() from other threads.
     */
    public volatile MeasurementService service;
    /**
     * serviceVersion is set together with service on connect. lastActivity is the elapsedRealtime
     * of the last call that succeeded.
     */
    public long serviceVersion, lastActivity;
    /**
     * Holds the last instance id fetched from the service; clearState drops it.
     */
    public String instanceId;
    public ScheduledExecutorService reconnectExecutor;
    /**
     * A plain list, only touched on the worker; entries run in the order they were added.
     */
    public final List<Runnable> queue = new ArrayList<>();

    public ServiceClient(MeasurementHub hub) { super(hub); }

    /**
     * Passes the hub's logger through MeasurementHub.ensureReady before handing it out.
     */
    Logger log() { Logger l = ((MeasurementHub) owner).logger; MeasurementHub.ensureReady(l); return l; }

    public boolean hasService() { return service != null; }

    /**
     * With DMA_VERSION 2, a service version of 2 or higher returns true and a version of 1 returns
     * false.
     */
    public boolean supportsDmaConsent() { return serviceVersion >= DMA_VERSION; }

    public void recordActivity() { lastActivity = SystemClock.elapsedRealtime(); }

    public void enqueue(Runnable r) {
        // The queue is an unsynchronized list, so every change to it must come from the worker.
        assertOnWorkerThread();
        // When connected, the work runs at once on the calling thread and skips the queue.
        if (service != null) { r.run(); return; }
        // Each queued item posts another connect. connect returns early once a service is set, so
        // the extra posts do nothing.
        queue.add(r); reconnect();
    }

    /** Connects on the worker, unless a service is already there. */
    public void reconnect() { ((MeasurementHub) owner).scheduler.runOnWorker(this::connect); }

    /**
     * Runs on the worker, because reconnect posts it there.
     */
    void connect() {
        if (service != null) return;
        // The version is recorded together with the service, so supportsDmaConsent reflects the
        // current connection.
        service = new MeasurementServiceHost(); serviceVersion = MeasurementServiceHost.VERSION;
        log().verbose.log("Connected to the measurement service");
        // The queue is copied and emptied before anything runs. Because service is now set, an
        // enqueue made by one of these runnables runs at once instead of adding to the list being
        // drained.
        List<Runnable> pending = new ArrayList<>(queue); queue.clear();
        for (Runnable r : pending) r.run();
    }

    /**
     * Does nothing when already disconnected, so a repeated disconnect is logged only once.
     */
    public static void onServiceDisconnected(ServiceClient client, ComponentName name) {
        if (client.service == null) return;
        client.service = null;
        client.log().verbose.logValue(name, "Disconnected from the measurement service");
    }

    /** Runs the call on the connected service; without one, or when it fails, only logs. */
    void call(String what, Call call) {
        // Reads the volatile field once, so the whole call uses the same service even if a
        // disconnect clears the field meanwhile.
        MeasurementService s = service;
        if (s == null) { log().error.log("Failed to send " + what + " to service"); return; }
        // recordActivity runs only after the call returns normally. Only RemoteException is
        // caught, and any other exception reaches the caller.
        try { call.on(s); recordActivity(); } catch (RemoteException e) { log().error.logValue(e, "Failed to send " + what + " to the service"); }
    }

    public AppMetadata buildAppMetadata(boolean withInstanceId) {
        MeasurementHub hub = (MeasurementHub) owner;
        // The DMA consent settings are whatever is stored under that preference key now. The
        // instance id is added only when withInstanceId is true.
        return new AppMetadata(hub.context.getPackageName(), hub.prefs.getPreferences().getString("dma_consent_settings", null), withInstanceId ? instanceId : null);
    }

    /** Drops queued work and the cached instance id, and has the service reset the app's data. */
    public void clearState() {
        assertOnWorkerThread(); assertInitialized();
        // Queued work is dropped rather than sent ahead of the reset.
        queue.clear(); instanceId = null;
        // The reset command builds its metadata when it runs, not now.
        enqueue(new ServiceCommand(this, 0));
    }

    /**
     * Forgets the current service and posts a connect, which creates a new one. Work enqueued
     * before then waits in the queue.
     */
    public void restart() { assertOnWorkerThread(); assertInitialized(); service = null; reconnect(); }

    /** Asks the service for the app instance id; sets it into the reference and wakes its waiters. */
    public void fetchInstanceId(AtomicReference<String> ref) {
        assertOnWorkerThread(); assertInitialized();
        // Reaches waiters only through ref's monitor. The block synchronizes on ref because
        // notifyAll requires holding that monitor.
        enqueue(() -> {
            synchronized (ref) {
                // The id is cached in instanceId as well as set into ref. notifyAll is in finally,
                // so waiters wake even when no service exists or the call fails and ref is left
                // unchanged.
                try { call("instance id request", s -> ref.set(instanceId = s.getInstanceId(buildAppMetadata(false)))); } finally { ref.notifyAll(); }
            }
        });
    }

    public void sendConsent(Bundle consent) {
        assertOnWorkerThread(); assertInitialized();
        // An empty bundle sends nothing and does not start a connect.
        if (consent.isEmpty()) return;
        // The metadata is captured when the consent is enqueued. ServiceCommand instead builds its
        // metadata when it runs.
        AppMetadata metadata = buildAppMetadata(false);
        enqueue(() -> call("consent", s -> s.setConsent(metadata, consent)));
    }
}
