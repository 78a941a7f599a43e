// Stand-in for the Flutter plugin's lookup of an app's FirebaseFirestore.
package io.flutter.plugins.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebaseFirestorePlugin {
    static final Map<String, FirebaseFirestore> instances = new HashMap<>();

    /** The app's instance, made with the app's settings on first use. */
    public static synchronized FirebaseFirestore getFirestoreFromPigeon(FirestorePigeonFirebaseApp app) { return instances.computeIfAbsent(app.appName, name -> new FirebaseFirestore(app.settings)); }
}
