// Stand-in for a Firebase storage upload task.
package com.google.firebase.storage;

/** An upload to a storage reference: bytes sent so far of the total. */
public class UploadTask {
    public final StorageReference storageRef; public long bytesTransferred, totalByteCount;

    public UploadTask(StorageReference storageRef, long bytesTransferred, long totalByteCount) { this.storageRef = storageRef; this.bytesTransferred = bytesTransferred; this.totalByteCount = totalByteCount; }
}
