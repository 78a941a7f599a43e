/*
 * Shared by its connections: the context binds and unbinds them, and the scheduled executor runs
 * their tasks and request timeouts.
 */
package ipc;

import android.content.Context;
import java.util.concurrent.ScheduledExecutorService;

/** Owns the connections to a messenger service and the executor their work runs on. */
public class MessengerClient {
    public final Context context;
    public final ScheduledExecutorService executor;

    public MessengerClient(Context context, ScheduledExecutorService executor) { this.context = context; this.executor = executor; }
}
