/*
 * Run as a Supplier, it records the batch in the cache, applies each mutation to its cached
 * document, and reports the resulting state of the requested keys.
 */
package app.runner;

import app.platform.TimeStamp;
import app.store.local.LocalCache;
import app.store.local.WriteResult;
import app.store.model.DocumentKey;
import app.store.mutation.Mutation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/** The local write of a mutation batch: stores the batch under the next id and applies it to the cached documents. */
public final class WriteMutationsOperation implements Supplier<WriteResult> {
    final LocalCache cache; final Set<DocumentKey> keys; final List<Mutation> mutations; final TimeStamp localWriteTime;

    public WriteMutationsOperation(LocalCache cache, Set<DocumentKey> keys, List<Mutation> mutations, TimeStamp localWriteTime) {
        this.cache = cache; this.keys = keys; this.mutations = mutations; this.localWriteTime = localWriteTime;
    }

    @Override public WriteResult get() {
        // Post-increment: with nextBatchId at 5, the batch gets id 5 and the counter moves to 6.
        int id = cache.nextBatchId++; cache.batches.put(id, new LocalCache.Batch(id, localWriteTime, mutations));
        // Mutations apply in list order, each seeing the result of the one before; as with
        // Map.compute, a null result removes the document.
        for (Mutation m : mutations) cache.documents.compute(m.key, (k, doc) -> m.applyTo(doc));
        Map<DocumentKey, Map<String, Object>> changes = new HashMap<>();
        // Only the given keys are reported, each with its document after the writes, or null if it
        // is absent.
        for (DocumentKey k : keys) changes.put(k, cache.documents.get(k));
        return new WriteResult(id, changes);
    }
}
