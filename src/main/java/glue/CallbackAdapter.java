/*
 * Reports a trigger registration's outcome back to its EventHandler and that handler's hub.
 * Success stores the trigger's timestamp per source, while failure requeues the trigger and
 * schedules a retry. The binder constructor only wraps a Messenger and leaves owner and payload
 * null.
 */
package glue;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;
import measurement.EventHandler;
import measurement.MeasurementHub;
import measurement.TriggerUri;

/** Outcome of one trigger registration (owner: the EventHandler, payload: the TriggerUri), or a binder's messenger. */
public class CallbackAdapter implements measurement.EventInterceptor {
    public final Object owner, payload;
    public Messenger messenger;

    public CallbackAdapter(Object owner, Object payload) { this.owner = owner; this.payload = payload; }

    public CallbackAdapter(IBinder binder) throws RemoteException { owner = payload = null; messenger = new Messenger(binder); }

    public void onRegistered() {
        TriggerUri t = (TriggerUri) payload; MeasurementHub hub = (MeasurementHub) ((EventHandler) owner).owner;
        SparseArray<Long> done = hub.prefs.getTriggerTimestamps();
        // Keeps the latest timestamp per source; an older or equal one is not written.
        if (!done.contains(t.source) || done.get(t.source) < t.timestamp) hub.prefs.setTriggerTimestamp(t.source, t.timestamp);
    }

    /** Puts the trigger back first and retries after a delay that doubles with each failure. */
    public void onFailure(Throwable e) {
        EventHandler h = (EventHandler) owner; MeasurementHub hub = (MeasurementHub) h.owner;
        hub.logger.warning.logValues("registerTrigger failed", ((TriggerUri) payload).uri, e);
        // Cleared so that registerNextTrigger can start another attempt.
        h.registeringTrigger = false;
        h.backoffLevel = Math.min(h.backoffLevel + 1, 16);
        // Put at the front, so this trigger is retried before the others.
        h.getPendingTriggers().addFirst((TriggerUri) payload);
        // The delay is 1000 ms shifted left by the level: level 1 waits 2 s, and the cap of 16
        // waits 65,536,000 ms.
        hub.scheduler.runOnWorkerDelayed(h::registerNextTrigger, 1000L << h.backoffLevel);
    }
}
