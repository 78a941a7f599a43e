// Stand-in for the Flutter plugin's app message: the app's name and its store settings.
package io.flutter.plugins.firebase.firestore;

import com.google.firebase.firestore.FirebaseFirestoreSettings;

public final class u_2 {
    public final String a; public final FirebaseFirestoreSettings b;

    public u_2(String a, FirebaseFirestoreSettings b) { this.a = a; this.b = b; }
}
