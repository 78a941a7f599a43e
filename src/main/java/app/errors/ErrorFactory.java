package app.errors;

import io.flutter.plugins.firebase.auth.s_2;

import java.util.concurrent.ExecutionException;

/** Builds the errors the auth plugin sends back to Flutter. */
public final class ErrorFactory {
    public static s_2 noCurrentUser() { return new s_2("no-current-user", "No user currently signed in.", null); }

    public static s_2 fromException(Exception e) {
        Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
        return cause instanceof s_2 ? (s_2) cause : new s_2("unknown", cause.getMessage(), null);
    }
}
