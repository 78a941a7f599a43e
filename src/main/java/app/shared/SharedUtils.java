/*
 * Debug logging, and reporting of failures to a Flutter Firestore result.
 */
package app.shared;

import android.util.Log;
import io.flutter.plugins.firebase.firestore.Result;
import java.util.concurrent.ExecutionException;

/** Logging and Flutter error replies shared by the jobs. */
public final class SharedUtils {
    public static void logDebug(String tag, String msg) { Log.d(tag, msg); }

    public static void reportError(Result result, Exception e) {
        // One ExecutionException layer is unwrapped; the error always carries code
        // "firebase_firestore" and the cause's message.
        Throwable cause = e instanceof ExecutionException && e.getCause() != null ? e.getCause() : e;
        result.error("firebase_firestore", cause.getMessage(), null);
    }
}
