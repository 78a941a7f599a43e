/*
 * Immutable bundle header: BundleLoader reports progress against totalDocuments and totalBytes,
 * and requires the number of loaded documents to equal totalDocuments.
 */
package app.store.bundle;

/** The first element of a bundle: its id, create time and totals. */
public final class BundleMetadata implements BundleElement {
    public final String id; public final long createTime; public final int totalDocuments; public final long totalBytes;

    public BundleMetadata(String id, long createTime, int totalDocuments, long totalBytes) {
        this.id = id; this.createTime = createTime; this.totalDocuments = totalDocuments; this.totalBytes = totalBytes;
    }
}
