/*
 * Keeps the store's local state in in-memory maps. Every operation that must count as a
 * transaction goes through Persistence, which serializes calls on its own lock and bumps the
 * reference delegate's sequence number before each one. Batches sit in a TreeMap by id, so readers
 * get them in ascending order after any given id.
 */
package app.store.local;

import app.platform.TimeStamp;
import app.store.bundle.BundleMetadata;
import app.store.bundle.NamedQuery;
import app.store.ids.IdGenerator;
import app.store.model.DocumentKey;
import app.store.mutation.Mutation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/** The local store: documents, unacknowledged mutation batches, named queries, saved bundles, targets and index settings. */
public final class LocalCache {
    public final Persistence persistence = new Persistence();
    public final IdGenerator targetIds = new IdGenerator();
    public final TargetCache targetCache = new TargetCache();
    public final Map<DocumentKey, Map<String, Object>> documents = new HashMap<>();
    /**
     * Sorted by batch id, so tailMap returns the batches after a given id in write order.
     */
    public final TreeMap<Integer, Batch> batches = new TreeMap<>();
    /**
     * The first batch id is 1, so 0 can stand for no batch sent yet.
     */
    public int nextBatchId = 1;
    public final Map<String, NamedQuery> namedQueries = new HashMap<>();
    public final Map<String, BundleMetadata> bundles = new HashMap<>();
    public boolean indexAutoCreation;
    public final List<String> indexes = new ArrayList<>();

    /** True when a bundle with this id was saved with the same or a later create time. */
    public boolean hasNewerBundle(BundleMetadata m) {
        // Equal create times count as newer, so reloading the same bundle is treated as already
        // applied: saved createTime 100 against a new 100 gives true, against a new 101 gives
        // false.
        return persistence.runForResult("Has newer bundle", () -> { BundleMetadata saved = bundles.get(m.id); return saved != null && saved.createTime >= m.createTime; });
    }

    /** Mutations written locally together, waiting for the backend's acknowledgment. */
    public static final class Batch {
        public final int id; public final TimeStamp localWriteTime; public final List<Mutation> mutations;

        public Batch(int id, TimeStamp localWriteTime, List<Mutation> mutations) { this.id = id; this.localWriteTime = localWriteTime; this.mutations = mutations; }
    }

    /** Target data by target id. */
    public static final class TargetCache {
        public final Map<Integer, TargetData> targets = new HashMap<>();

        /**
         * One entry per target id; adding data for an id already held replaces it.
         */
        public void addTargetData(TargetData data) { targets.put(data.targetId, data); }
    }

    /** Runs each cache operation as one synchronous transaction, numbered by the reference delegate. */
    public static final class Persistence {
        final ReferenceDelegate delegate = new ReferenceDelegate();

        /**
         * Synchronized on the Persistence instance, so operations never overlap. The counter rises
         * before op runs, so getCurrentSequenceNumber read inside op returns this transaction's
         * number; the third call sees 3.
         */
        public synchronized <T> T runForResult(String action, Supplier<T> op) { delegate.current++; return op.get(); }
        /**
         * Adapts a Runnable to runForResult, so it also takes a sequence number.
         */
        public void run(String action, Runnable op) { runForResult(action, () -> { op.run(); return null; }); }
        public ReferenceDelegate getReferenceDelegate() { return delegate; }
    }

    /** Keeps the sequence number of the latest transaction. */
    public static final class ReferenceDelegate {
        /**
         * Starts at 0 and grows by one per transaction.
         */
        long current;

        public long getCurrentSequenceNumber() { return current; }
    }
}
