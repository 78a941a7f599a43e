/*
 * Builds FlutterErrors for the auth plugin.
 */
package app.errors;

import io.flutter.plugins.firebase.auth.FlutterError;

import java.util.concurrent.ExecutionException;

/** Builds the errors the auth plugin sends back to Flutter. */
public final class ErrorFactory {
    public static FlutterError noCurrentUser() { return new FlutterError("no-current-user", "No user currently signed in.", null); }

    public static FlutterError fromException(Exception e) {
        // Unwraps one level of ExecutionException when it has a cause.
        Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
        // A FlutterError cause passes through unchanged; anything else becomes code "unknown" with
        // the cause's message.
        return cause instanceof FlutterError ? (FlutterError) cause : new FlutterError("unknown", cause.getMessage(), null);
    }
}
