/*
 * Runs a cache action chosen by kind. Only kind 27 is handled: it saves a bundle's metadata under
 * its id, replacing any earlier one. Any other kind throws IllegalArgumentException.
 */
package app.store.tasks;

import app.store.bundle.BundleMetadata;
import app.store.local.LocalCache;

/** A local cache action run inside a persistence call; kind 27 saves a loaded bundle's metadata. */
public final class StoreAction implements Runnable {
    final int kind; final LocalCache cache; final Object argument;

    public StoreAction(int kind, LocalCache cache, Object argument) { this.kind = kind; this.cache = cache; this.argument = argument; }

    @Override public void run() {
        if (kind != 27) throw new IllegalArgumentException("Unknown store action " + kind);
        // argument must be a BundleMetadata, or the cast throws ClassCastException.
        BundleMetadata m = (BundleMetadata) argument; cache.bundles.put(m.id, m);
    }
}
