// Stand-in for LoadBundleTaskProgress, a snapshot of a bundle load.
package com.google.firebase.firestore;

public final class b0_2 {
    public final int documentsLoaded, totalDocuments; public final long bytesLoaded, totalBytes; public final Exception exception; public final a0_2 state;

    public b0_2(int documentsLoaded, int totalDocuments, long bytesLoaded, long totalBytes, Exception exception, a0_2 state) {
        this.documentsLoaded = documentsLoaded; this.totalDocuments = totalDocuments; this.bytesLoaded = bytesLoaded; this.totalBytes = totalBytes; this.exception = exception; this.state = state;
    }
}
