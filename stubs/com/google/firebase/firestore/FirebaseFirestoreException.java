// Stand-in for FirebaseFirestoreException, the store's exception.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final Code code;

    public FirebaseFirestoreException(String message, Code code, Throwable cause) { super(message, cause); this.code = code; }

    /** The store's error codes. */
    public enum Code { INVALID_ARGUMENT }
}
