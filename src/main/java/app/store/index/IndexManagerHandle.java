/*
 * Holds the store client through which the index manager's actions go; the kind argument is not
 * stored.
 */
package app.store.index;

import app.measurement.dispatch.ClientProvider;

/** The persistent cache's index manager; its actions go through the store client. */
public final class IndexManagerHandle {
    public final ClientProvider client;

    public IndexManagerHandle(ClientProvider client, int kind) { this.client = client; }
}
