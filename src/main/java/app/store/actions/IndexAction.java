/*
 * Applies one index-setting change to the client's local cache.
 */
package app.store.actions;

import app.store.core.StoreClient;
import app.store.local.LocalCache;
import java.util.function.Consumer;

/** Changes the cache's index settings: 2 enables, 3 disables index auto-creation, 4 deletes all indexes. */
public final class IndexAction implements Consumer<StoreClient> {
    final int kind;

    public IndexAction(int kind) { this.kind = kind; }

    @Override public void accept(StoreClient client) {
        LocalCache cache = client.localStore;
        // The change runs inside persistence.run. Kind 4 clears all indexes; any other kind sets
        // auto-creation to whether the kind is 2, so 3 turns it off.
        cache.persistence.run("Update index settings", () -> { if (kind == 4) cache.indexes.clear(); else cache.indexAutoCreation = kind == 2; });
    }
}
