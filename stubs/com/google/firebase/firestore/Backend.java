// Stand-in for the Firestore backend, the server that takes write batches and acknowledges each.
package com.google.firebase.firestore;

import app.store.model.DocumentKey;
import app.store.mutation.Mutation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

public final class Backend {
    public final Map<DocumentKey, Map<String, Object>> documents = new HashMap<>();

    public synchronized void write(int batchId, List<Mutation> mutations, IntConsumer acknowledge) {
        for (Mutation m : mutations) documents.compute(m.key, (k, doc) -> m.applyTo(doc));
        acknowledge.accept(batchId);
    }
}
