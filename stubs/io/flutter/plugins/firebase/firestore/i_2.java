// Stand-in for the Flutter plugin's lookup of an app's FirebaseFirestore.
package io.flutter.plugins.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;

public final class i_2 {
    static final Map<String, FirebaseFirestore> instances = new HashMap<>();

    /** The app's instance, made with the app's settings on first use. */
    public static synchronized FirebaseFirestore c(u_2 app) { return instances.computeIfAbsent(app.a, name -> new FirebaseFirestore(app.b)); }
}
