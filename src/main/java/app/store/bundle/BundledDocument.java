/*
 * Immutable bundle element that pairs a document key with its field data as a plain nested map.
 */
package app.store.bundle;

import app.store.model.DocumentKey;
import java.util.Map;

/** A document carried by a bundle. */
public final class BundledDocument implements BundleElement {
    public final DocumentKey key; public final Map<String, Object> data;

    public BundledDocument(DocumentKey key, Map<String, Object> data) { this.key = key; this.data = data; }
}
