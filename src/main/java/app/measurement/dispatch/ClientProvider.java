package app.measurement.dispatch;

import app.store.core.StoreClient;
import java.util.function.Consumer;
import java.util.function.Function;

/** Makes the store client (held in delegate) on first use and runs work against it. */
public final class ClientProvider {
    public Object delegate;

    public synchronized void ensureConfigured() { if (delegate == null) delegate = new StoreClient(); }

    public synchronized <T> T call(Function<StoreClient, T> function) { ensureConfigured(); return function.apply((StoreClient) delegate); }

    /** Runs the action with the client on the client's queue. */
    public void enqueue(Consumer<StoreClient> action) { StoreClient c = call(x -> x); c.queue.execute(() -> action.accept(c)); }
}
