// Stand-in for the Flutter auth plugin's user lookup.
package io.flutter.plugins.firebase.auth;

import app.auth.AuthUser;
import app.platform.AppInstance;
import com.google.firebase.auth.FirebaseAuth;

/** Finds the current user of the app a call names. */
public class FlutterFirebaseAuthUser {
    public static AuthUser getCurrentUserFromPigeon(AuthPigeonFirebaseApp args) { return FirebaseAuth.getInstance(AppInstance.getInstance(args.appName)).currentUser; }
}
