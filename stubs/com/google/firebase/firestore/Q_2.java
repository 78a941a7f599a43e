// Stand-in for FirebaseFirestoreSettings.
package com.google.firebase.firestore;

public final class Q_2 {
    public final boolean c; public final c0_2 e;

    public Q_2(boolean persistenceEnabled, c0_2 cacheSettings) { c = persistenceEnabled; e = cacheSettings; }
}
