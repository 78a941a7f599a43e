/*
 * Creates the store client lazily under a lock and runs work on it, either directly or on the
 * client's queue.
 */
package app.measurement.dispatch;

import app.store.core.StoreClient;
import java.util.function.Consumer;
import java.util.function.Function;

/** Makes the store client on first use and runs work against it. */
public final class ClientProvider {
    public StoreClient client;

    public synchronized void ensureConfigured() { if (client == null) client = new StoreClient(); }

    /**
     * The method is synchronized, so both creation and the function run while this provider's lock
     * is held.
     */
    public synchronized <T> T call(Function<StoreClient, T> function) { ensureConfigured(); return function.apply(client); }

    /** Runs the action with the client on the client's queue. */
    public void enqueue(Consumer<StoreClient> action) { StoreClient c = call(x -> x); c.queue.execute(() -> action.accept(c)); }
}
