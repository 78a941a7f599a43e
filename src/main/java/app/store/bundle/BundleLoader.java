/*
 * Receives elements one by one through addElement; applyChanges then writes the gathered documents
 * and named queries to the cache in one persistence call.
 */
package app.store.bundle;

import app.store.local.LocalCache;
import app.store.model.DocumentKey;
import com.google.firebase.firestore.LoadBundleTaskProgress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects a bundle's documents and named queries, then writes them into the local cache. */
public final class BundleLoader {
    final LocalCache cache; final BundleMetadata metadata; long bytesLoaded;
    final Map<DocumentKey, Map<String, Object>> documents = new HashMap<>(); final List<NamedQuery> queries = new ArrayList<>();

    public BundleLoader(LocalCache cache, BundleMetadata metadata) { this.cache = cache; this.metadata = metadata; }

    /** Returns the progress after a whole document, else null. */
    public LoadBundleTaskProgress addElement(BundleElement element, long bytes) {
        // Bytes are counted for every element, including named queries, which yield no progress.
        bytesLoaded += bytes;
        if (element instanceof NamedQuery) { queries.add((NamedQuery) element); return null; }
        // Anything other than a named query or a document is rejected, BundleMetadata included.
        if (!(element instanceof BundledDocument)) throw new IllegalArgumentException("Unexpected bundle element " + element);
        // A repeated key overwrites the earlier document, so the count does not grow.
        BundledDocument d = (BundledDocument) element; documents.put(d.key, d.data);
        return new LoadBundleTaskProgress(documents.size(), metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, LoadBundleTaskProgress.TaskState.RUNNING);
    }

    public Map<DocumentKey, Map<String, Object>> applyChanges() {
        // Duplicate keys or a short bundle make the count differ from the metadata total, and then
        // nothing is written.
        if (documents.size() != metadata.totalDocuments) throw new IllegalStateException("Expected " + metadata.totalDocuments + " documents, but loaded " + documents.size());
        return cache.persistence.runForResult("Apply bundle documents", () -> {
            cache.documents.putAll(documents);
            // A later named query with the same name replaces the earlier one.
            for (NamedQuery q : queries) cache.namedQueries.put(q.name, q);
            return documents;
        });
    }
}
