// Stand-in for a Firebase storage reference.
package com.google.firebase.storage;

/** A location in the storage of one app. */
public class StorageReference {
    public final FirebaseStorage storage;

    public StorageReference(FirebaseStorage storage) { this.storage = storage; }
}
