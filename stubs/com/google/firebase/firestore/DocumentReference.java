// Stand-in for DocumentReference.
package com.google.firebase.firestore;

import app.store.model.DocumentKey;

public final class DocumentReference {
    public final DocumentKey key; public final FirebaseFirestore firestore;

    public DocumentReference(DocumentKey key, FirebaseFirestore firestore) { this.key = key; this.firestore = firestore; }
}
