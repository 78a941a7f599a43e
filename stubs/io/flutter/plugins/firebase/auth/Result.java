// Stand-in for the Flutter auth plugin's result callback.
package io.flutter.plugins.firebase.auth;

/** Receives one reply: a value or an error. */
public interface Result {
    void success(Object result);

    void error(FlutterError error);
}
