// Stand-in for FirebaseFirestoreException, the store's exception.
package com.google.firebase.firestore;

public class O_2 extends Exception {
    public final N_2 code;

    public O_2(String message, N_2 code, Throwable cause) { super(message, cause); this.code = code; }
}
