// Stand-in for the Flutter auth plugin's result callback.
package io.flutter.plugins.firebase.auth;

/** Receives one reply: a value or an error. */
public interface V_2 {
    void b(Object result);

    void a(FlutterError error);
}
