// Stand-in for DocumentReference.
package com.google.firebase.firestore;

import app.store.model.DocumentKey;

public final class s_2 {
    public final DocumentKey a; public final FirebaseFirestore b;

    public s_2(DocumentKey a, FirebaseFirestore b) { this.a = a; this.b = b; }
}
