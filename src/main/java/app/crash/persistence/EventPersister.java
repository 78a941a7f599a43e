/*
 * Writes each event into a new, uniquely named file inside its session's directory. The file holds
 * a header line, the error's stack trace and, on request, the names of all live threads.
 */
package app.crash.persistence;

import android.util.Log;
import app.crash.event.EventMetadata;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/** Writes each event as a file of its session under {@code root/sessions}. */
public class EventPersister {
    public final File root;
    public EventPersister(File root) { this.root = root; }

    /**
     * I/O failures are logged, not thrown, so a failed write never reaches the caller.
     */
    public void persistEvent(Throwable error, Thread thread, String type, EventMetadata metadata, boolean allThreads) {
        File dir = new File(root, "sessions/" + metadata.sessionId); dir.mkdirs();
        // createTempFile picks a fresh name, so several events of one session never overwrite each
        // other.
        try (PrintWriter w = new PrintWriter(File.createTempFile("event", "", dir), "UTF-8")) {
            w.println(type + " " + metadata.timestampSeconds + " " + thread.getName() + " " + metadata.attributes);
            error.printStackTrace(w);
            if (allThreads) for (Thread t : Thread.getAllStackTraces().keySet()) w.println("thread " + t.getName());
        } catch (IOException e) { Log.e("FirebaseCrashlytics", "Could not persist event for session " + metadata.sessionId, e); }
    }
}
