// Stand-in for the Flutter plugin's app message: the app's name and its store settings.
package io.flutter.plugins.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestoreSettings;

public final class FirestorePigeonFirebaseApp {
    public final String appName; public final FirebaseFirestoreSettings settings;

    public FirestorePigeonFirebaseApp(String appName, FirebaseFirestoreSettings settings) { this.appName = appName; this.settings = settings; }
}
