// Stand-in for FirebaseFirestoreSettings.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    /**
     * Lacks the public class's host and SSL settings.
     */
    public final boolean persistenceEnabled; public final LocalCacheSettings cacheSettings;

    public FirebaseFirestoreSettings(boolean persistenceEnabled, LocalCacheSettings cacheSettings) { this.persistenceEnabled = persistenceEnabled; this.cacheSettings = cacheSettings; }
}
