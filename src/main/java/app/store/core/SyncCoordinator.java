/*
 * Local write batches flow from the cache through Remote to the backend, which is handed
 * acknowledge as its callback for each batch id. acknowledge then drops the batch from the cache
 * and completes the caller's pending task. Listeners receive changes through emitChanges, and
 * pending callbacks are keyed first by user, then by batch id.
 */
package app.store.core;

import app.runner.BoundTask;
import app.store.local.LocalCache;
import app.store.model.DocumentKey;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.Backend;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ties local writes to their pending callbacks, sends them to the backend and hands changes to the query listeners. */
public final class SyncCoordinator {
    public final LocalCache localStore; public final Remote remote; public boolean started; public String currentUser = "unauthenticated";
    /**
     * The outer key is the user and the inner key is the batch id; acknowledge looks only under
     * currentUser, so a callback stored under another user is not completed.
     */
    public final HashMap<String, Map<Integer, TaskCompletionSource<Void>>> pendingWriteCallbacks = new HashMap<>();
    public final List<ListenerGuard> listeners = new ArrayList<>();

    public SyncCoordinator(LocalCache localStore, Backend backend) { this.localStore = localStore; remote = new Remote(this, backend); }

    /**
     * Throws IllegalStateException while started is false, e.g. "Trying to call write before
     * calling start()".
     */
    public void assertCallback(String method) { if (!started) throw new IllegalStateException("Trying to call " + method + " before calling start()"); }

    /**
     * Runs one BoundTask per listener synchronously on the calling thread, in list order, each
     * given the same changes map.
     */
    public void emitChanges(Map<DocumentKey, Map<String, Object>> changes, Object remoteEvent) { for (ListenerGuard g : listeners) new BoundTask(g, changes, null, 13).run(); }

    /** The backend took the batch: drop it from the cache and complete its pending write callback. */
    public void acknowledge(int batchId) {
        // The removal runs as its own persistence transaction and so takes the next sequence
        // number; an unknown batch id removes nothing.
        localStore.persistence.run("Acknowledge batch", () -> localStore.batches.remove(batchId));
        Map<Integer, TaskCompletionSource<Void>> callbacks = pendingWriteCallbacks.get(currentUser);
        // A batch with no callback, either none for the user or one already completed, leaves
        // source null and nothing is completed.
        TaskCompletionSource<Void> source = callbacks == null ? null : callbacks.remove(batchId);
        if (source != null) source.setResult(null);
    }

    /** The write stream to the backend. */
    public static final class Remote {
        /**
         * lastBatchSent starts at 0, below the cache's first batch id of 1, so the first fill
         * sends every batch.
         */
        final SyncCoordinator sync; public final Backend backend; int lastBatchSent;

        Remote(SyncCoordinator sync, Backend backend) { this.sync = sync; this.backend = backend; }

        /** Sends the cache's batches not sent yet, in batch order. */
        public void fillWritePipeline() {
            LocalCache cache = sync.localStore;
            // The batches are copied into a list inside the transaction, so the sends below don't
            // iterate the live TreeMap. The exclusive tailMap bound means lastBatchSent 3 with
            // batches 2, 3, 4 and 5 gives 4 and 5, in ascending id order.
            List<LocalCache.Batch> next = cache.persistence.runForResult("Get next mutation batches", () -> new ArrayList<>(cache.batches.tailMap(lastBatchSent, false).values()));
            // lastBatchSent advances before each write, so a later call resumes after the last
            // batch handed to the backend.
            for (LocalCache.Batch b : next) { lastBatchSent = b.id; backend.write(b.id, b.mutations, sync::acknowledge); }
        }
    }
}
