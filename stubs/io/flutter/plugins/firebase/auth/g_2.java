// Stand-in for the Flutter auth plugin's user lookup.
package io.flutter.plugins.firebase.auth;

import app.auth.AuthUser;
import app.platform.AppInstance;
import com.google.firebase.auth.FirebaseAuth;

/** Finds the current user of the app a call names. */
public class g_2 {
    public static AuthUser a(AuthPigeonFirebaseApp args) { return FirebaseAuth.getInstance(AppInstance.getInstance(args.appName)).currentUser; }
}
