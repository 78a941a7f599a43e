// Stand-in for the Flutter auth plugin's error reply.
package io.flutter.plugins.firebase.auth;

/** An error sent back to Flutter: code, message and details. */
public class FlutterError extends RuntimeException {
    public final String code; public final Object details;

    public FlutterError(String code, String message, Object details) { super(message); this.code = code; this.details = details; }
}
