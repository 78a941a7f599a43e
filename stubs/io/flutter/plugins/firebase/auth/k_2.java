// Stand-in for the Flutter auth plugin's call arguments.
package io.flutter.plugins.firebase.auth;

/** The arguments of an auth call: the app it is for. */
public class k_2 {
    public final String appName;

    public k_2(String appName) { this.appName = appName; }
}
