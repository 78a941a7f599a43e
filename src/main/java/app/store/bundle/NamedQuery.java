/*
 * Bundle element whose name is the key it is stored under in the cache.
 */
package app.store.bundle;

/** A bundled query saved under a name. */
public final class NamedQuery implements BundleElement {
    public final String name; public final BundledQuery bundledQuery;

    public NamedQuery(String name, BundledQuery bundledQuery) { this.name = name; this.bundledQuery = bundledQuery; }
}
