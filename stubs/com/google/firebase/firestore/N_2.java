// Stand-in for FirebaseFirestoreException.Code, the store's error codes.
package com.google.firebase.firestore;

public enum N_2 { INVALID_ARGUMENT }
