/*
 * Runs the client's write and index work on one single-threaded queue, so tasks run one at a time
 * in submission order against the local cache and the sync coordinator.
 */
package app.store.core;

import app.runner.BoundTask;
import app.store.local.LocalCache;
import app.store.mutation.Mutation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.Backend;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The store client: a local cache and sync coordinator whose work runs on one background queue. */
public final class StoreClient {
    /**
     * The thread is a daemon, so the queue never keeps the process alive on its own.
     */
    public final ExecutorService queue = Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "store-queue"); t.setDaemon(true); return t; });
    public final LocalCache localStore = new LocalCache();
    public final SyncCoordinator sync = new SyncCoordinator(localStore, new Backend());

    /**
     * The coordinator is marked started as soon as the client exists.
     */
    public StoreClient() { sync.started = true; }

    /** Writes the mutations as one batch; the task completes when the backend acknowledges it. */
    public Task<Void> write(List<Mutation> mutations) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // A RuntimeException from the task fails the returned task; trySetException does nothing
        // if the task has already completed.
        queue.execute(() -> { try { new BoundTask(this, mutations, source, 14).run(); } catch (RuntimeException e) { source.trySetException(e); } });
        return source.getTask();
    }

    public Task<Void> configureIndexes(List<String> indexes) {
        // The index list is replaced, not merged, inside one persistence run; the task's result is
        // null.
        return Tasks.call(queue, () -> { localStore.persistence.run("Configure indexes", () -> { localStore.indexes.clear(); localStore.indexes.addAll(indexes); }); return null; });
    }
}
