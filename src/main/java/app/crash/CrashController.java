/*
 * Creates a crash session id and an event persister rooted in the app's files directory when the
 * controller is built.
 */
package app.crash;

import android.content.Context;
import app.crash.persistence.EventPersister;
import java.util.UUID;

/** Owns the crash session, opened when the controller is created, and its event persister. */
public class CrashController {
    public final CrashHandler exceptionHandler = new CrashHandler(); public final EventPersister persister;
    /**
     * A UUID with its four dashes removed, which leaves 32 hex characters.
     */
    public String sessionId = UUID.randomUUID().toString().replace("-", "");
    public CrashController(Context context) { persister = new EventPersister(context.getFilesDir()); }
    public String currentSessionId() { return sessionId; }
}
