// Stand-in for LoadBundleTaskProgress, a snapshot of a bundle load.
package com.google.firebase.firestore;

public final class LoadBundleTaskProgress {
    public final int documentsLoaded, totalDocuments; public final long bytesLoaded, totalBytes; public final Exception exception; public final TaskState state;

    public LoadBundleTaskProgress(int documentsLoaded, int totalDocuments, long bytesLoaded, long totalBytes, Exception exception, TaskState state) {
        this.documentsLoaded = documentsLoaded; this.totalDocuments = totalDocuments; this.bytesLoaded = bytesLoaded; this.totalBytes = totalBytes; this.exception = exception; this.state = state;
    }

    /** The state of a bundle load. */
    public enum TaskState { ERROR, RUNNING, SUCCESS }
}
