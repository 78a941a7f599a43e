/*
 * Ensures a path names a document, not a collection, once ResourcePath has split it.
 */
package app.store.model;

/** The path of one document: an even, non-zero number of segments. */
public final class DocumentKey extends ResourcePath {
    public DocumentKey(String path) {
        super(path);
        int n = segments.size();
        // "rooms/r1" has 2 segments and passes; "rooms" with 1 and "" with 0 both throw.
        if (n == 0 || n % 2 != 0) throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + n);
    }
}
