// Stand-in for the store's function that commits a write batch through the client.
package com.google.firebase.firestore;

import app.runner.MutationBatch;
import app.store.core.StoreClient;
import com.google.android.gms.tasks.Task;
import java.util.function.Function;

public final class CommitBatchFunction implements Function<StoreClient, Task<Void>> {
    final MutationBatch batch;

    public CommitBatchFunction(MutationBatch batch, int kind) { this.batch = batch; }

    @Override public Task<Void> apply(StoreClient client) { return client.write(batch.mutations); }
}
