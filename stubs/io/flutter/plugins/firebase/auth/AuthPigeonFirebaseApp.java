// Stand-in for the Flutter auth plugin's call arguments.
package io.flutter.plugins.firebase.auth;

/** The arguments of an auth call: the app it is for. */
public class AuthPigeonFirebaseApp {
    public final String appName;

    public AuthPigeonFirebaseApp(String appName) { this.appName = appName; }
}
