// Stand-in for the store's persistence op that reads a saved named query.
package com.google.firebase.firestore;

import app.store.bundle.NamedQuery;
import app.store.local.LocalCache;
import java.util.function.Supplier;

public final class NamedQueryLookup implements Supplier<NamedQuery> {
    final LocalCache cache; final String name;

    public NamedQueryLookup(int kind, LocalCache cache, String name) { this.cache = cache; this.name = name; }

    @Override public NamedQuery get() { return cache.namedQueries.get(name); }
}
