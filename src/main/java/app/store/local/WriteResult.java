/*
 * Pairs a local write's batch id with the documents it changed; a key mapped to null means the
 * write deleted that document.
 */
package app.store.local;

import app.store.model.DocumentKey;
import java.util.Map;

/** The outcome of a local write: its batch id and the changed documents (null: deleted). */
public final class WriteResult {
    public final int batchId; public final Map<DocumentKey, Map<String, Object>> changes;

    public WriteResult(int batchId, Map<DocumentKey, Map<String, Object>> changes) { this.batchId = batchId; this.changes = changes; }
}
